/*
 * Calls back into OptinFragment: kind 0 scrolls the fragment to the bottom, and any other kind
 * runs the handler that enables its buttons at scroll end.
 */
package com.motorola.mya.semantic.ui.screen;

public final class OptinRunnable implements Runnable {
    public final int kind;
    public final OptinFragment fragment;

    public OptinRunnable(OptinFragment optinFragment, int kind) {
        this.kind = kind;
        this.fragment = optinFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OptinFragment.scrollToBottom(this.fragment);
                return;
            default:
                OptinFragment.enableButtonsAtScrollEnd(this.fragment);
                return;
        }
    }
}
