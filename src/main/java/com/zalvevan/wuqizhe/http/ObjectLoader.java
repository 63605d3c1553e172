/*
 * Subclasses pass each API Observable through observe before subscribing, so subscriber code can
 * touch views without switching threads itself.
 */
package com.zalvevan.wuqizhe.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the loaders: requests run on the io scheduler and deliver on the main thread.
 */
public class ObjectLoader {

    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
