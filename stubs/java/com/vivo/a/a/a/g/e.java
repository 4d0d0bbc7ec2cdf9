// Stand-in for the outside media player's media source (see a0): the URI to play.
package com.vivo.a.a.a.g;

import android.net.Uri;

public final class e {
    public final Uri uri;

    public e(Uri uri, com.vivo.a.a.a.k.f.a_2 dataSourceFactory, com.vivo.a.a.a.i.n extractorsFactory) {
        this.uri = uri;
    }
}
