/*
 * Adds one boolean active flag, false until setActive is called, to the ActionMode.Callback
 * contract.
 */
package com.simplemobiletools.commons.callback;

import androidx.appcompat.view.ActionMode;

public abstract class ActionModeCallback implements ActionMode.Callback {

    private boolean active;

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
