/*
 * Extends BaseTask with one abstract process call that maps a u1.a input to a result.
 */
package mlkit.core;

public abstract class AbstractTask extends BaseTask {
    public AbstractTask() {
    }

    public AbstractTask(ModelRegistry modelRegistry) {
        super(modelRegistry);
    }

    public abstract Object process(u1.a imageInput) throws o1.a;
}
