/*
 * Declares three callbacks: the subscription handoff, one success value, or an error.
 */
package unnamed;

/**
 * 观察者, 接收单个结果或错误
 */
public interface SingleListener {

    void onSubscribe(Disposable d);


    void onSuccess(Object t);

    void onError(Throwable e);
}
