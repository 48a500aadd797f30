package app.gallelia;

public final class InvokeTwoContinuation extends ue.c_2 {

    public Object result;

    public int flags;

    public MisaRoRunner engine;

    public final MisaRoRunner transfer;

    public InvokeTwoContinuation(MisaRoRunner transfer, se.d_2 continuation) {
        super(continuation);
        this.transfer = transfer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of flags before re-entering applyMisaRoBackground with this
        // object and null params.
        this.flags |= Integer.MIN_VALUE;
        return this.transfer.applyMisaRoBackground(null, this);
    }
}
