package unnamed;

import android.view.View;

/** Provides the view that ProducerFactory's ViewProducer is made for. */
public interface ViewProvider extends InstanceProvider {
    View provide();
}
