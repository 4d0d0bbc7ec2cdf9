package com.anythink.core.common;

import adx.sdk.common.net.LoadError;

/**
 * Stand-in for the outside ad SDK's network listener (not the real SDK): the response, a cancel, or
 * a load error.
 */
public interface j$i {

    void a(Object response);

    void b();

    void a(String message, LoadError error);
}
