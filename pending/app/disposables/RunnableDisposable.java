/*
 * Concrete disposable that pairs the stored action with a kind number. The inherited dispose reads
 * the kind to pick how to run the action, and toString reads it to pick its text.
 */
package app.disposables;

public final class RunnableDisposable extends AbstractDisposable {

    public final int kind;

    public RunnableDisposable(Object object, int kind) {
        super(object);
        this.kind = kind;
    }
    @Override
    public final String toString() {
        switch (kind) {
            // Kind 1 shows the disposed flag and the stored object, such as
            // RunnableDisposable(disposed=false, ...).
            case 1: {
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("RunnableDisposable(disposed=");
                stringBuilder.append(isDisposed());
                stringBuilder.append(", ");
                stringBuilder.append(get());
                stringBuilder.append(")");
                return stringBuilder.toString();
            }
            default:
                return super.toString();
        }
    }
}
