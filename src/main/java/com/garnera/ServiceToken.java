/*
 * Holds only the context that bound the service; its holder just keeps the token and passes it
 * back, reading nothing from it.
 */
package com.garnera;

import android.content.ContextWrapper;

/**
 * Handed out by MusicUtils.bindToService; passing it back to unbindFromService ends that binding.
 */
class ServiceToken {
    final ContextWrapper wrappedContext;

    ServiceToken(ContextWrapper context) {
        wrappedContext = context;
    }
}
