package app.gallelia;

public final class InvokeOneContinuation extends ue.c_2 {

    public Object result;

    public int flags;

    public MisaRoRunner engine;

    public final MisaRoRunner transfer;

    public InvokeOneContinuation(MisaRoRunner transfer, se.d_2 completion) {
        super(completion);
        this.transfer = transfer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        // Sets the top bit of flags before re-entering applyMisaRo with this object and
        // null params.
        this.flags |= Integer.MIN_VALUE;
        return this.transfer.applyMisaRo(null, this);
    }
}
