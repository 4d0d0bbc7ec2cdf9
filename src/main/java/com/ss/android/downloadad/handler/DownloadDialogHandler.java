/*
 * Declares three callbacks that all take an Android Context first. handleUri takes a Uri and
 * returns a boolean. handleDownload takes a long id, a name and a mode and returns a boolean.
 * createDialog builds and returns a Dialog.
 */
package com.ss.android.downloadad.handler;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import b.g.a.a.a.c.c;
import b.g.a.a.a.c.d;
import b.g.a.a.a.c.e;

public interface DownloadDialogHandler {

    public boolean handleUri(Context context, Uri uri, d downloadAd, c configuration, b.g.a.a.a.c.b_2 adModel);

    public boolean handleDownload(Context context, long id, String name, e model, int mode);

    Dialog createDialog(Context context, String name, boolean handleAD, d downloadAd, c configuration, b.g.a.a.a.c.b_2 adModel, e model, int mode);
}
