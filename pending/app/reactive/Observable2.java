package app.reactive;

import app.support.ErrorFilter;

public abstract class Observable2<T>{

    /**
     * Unlike SubscribeWrapper, this class performs no null check, so a null observer reaches
     * subscribeActual.
     */
    public abstract void subscribeActual(SingleObserver<T> observer);

    /**
     * Subscribes the given observer; failures other than a NullPointerException
     * are rethrown wrapped in a NullPointerException.
     *
     * @param observer the Observable2's consumer
     */
    public final void subscribe(SingleObserver<T> observer) {
        try {
            this.subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ErrorFilter.check(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }
}
