package app.gallelia;

public final class InvokeThreeContinuation extends ue.c_2 {

    public Object result;

    public int flags;

    public MisaRoRunner engine;

    public final MisaRoRunner transfer;

    public InvokeThreeContinuation(MisaRoRunner transfer, se.d_2 continuation) {
        super(continuation);
        this.transfer = transfer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        // Sets the top bit of flags before re-entering applyMisaRoForeground with this
        // object and null params.
        this.flags |= Integer.MIN_VALUE;
        return this.transfer.applyMisaRoForeground(null, this);
    }
}
