package app.manager;

import app.callback.ShapeCallback;
import app.shape.ShapeType;

import com.motorola.aiservices.dortanor.ShapeSdk$init$1;

public final class ResultDispatcher extends Thread {

    public final ClientManager manager;
    public final ShapeCallback callback;

    public ResultDispatcher(ClientManager manager, ShapeSdk$init$1 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Reads shapeType once, when the thread runs. ShapeType.None goes to onError with code 4, and
     * any other value goes to onSuccess.
     */
    public final void run() {
        ClientManager manager = this.manager;
        boolean equals = manager.shapeType.equals(ShapeType.None);
        ShapeCallback callback = this.callback;
        if (equals) {
            callback.onError(new DortaNorException(4));
        } else {
            callback.onSuccess(manager.shapeType);
        }
    }
}
