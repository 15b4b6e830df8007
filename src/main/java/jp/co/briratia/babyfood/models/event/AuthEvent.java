/*
 * LiveData that delivers each value passed to call() at most once per tag. Each tagged observer is
 * wrapped so that its first delivery records its key in a shared set, and later deliveries under
 * that key are skipped. call() empties the set before setting the value, so every tag can receive
 * the new value again.
 */
package jp.co.briratia.babyfood.models.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashSet;
import java.util.Set;

/**
 *  タグ付きのObserverに対して、call()ごとに一度のみイベント(value)を発行するLiveData。
 *  同じタグのObserverに対してイベントが発行された後は、次にcall()されるまでイベント発行が行われない。
 */
public class AuthEvent<T> extends LiveData<T> {
    // 既にobserverたちに通知された事象のタグ
    private Set<String> dispatchedTagSet = new HashSet<>();

    /**
     * These untagged overrides pass straight to LiveData, so observers registered through them see
     * every value with no once-per-tag filtering.
     */
    @Deprecated
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
    }

    @Deprecated
    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(observer);
    }

    public void observe(LifecycleOwner owner, String tag, Observer<? super T> observer) {
        super.observe(owner, value -> {
            // The key joins the owner's class name and the tag, so two owners of one class using
            // the same tag share a single delivery. observeForever keys on the bare tag instead.
            String tagKey = owner.getClass().getName() + "#" + tag;
            if (!dispatchedTagSet.contains(tagKey)) {
                dispatchedTagSet.add(tagKey);
                observer.onChanged(value);
            }
        });
    }

    public void observeForever(String tag, Observer<? super T> observer) {
        super.observeForever(value -> {
            if (!dispatchedTagSet.contains(tag)) {
                dispatchedTagSet.add(tag);
                observer.onChanged(value);
            }
        });
    }

    public void call(T value) {
        dispatchedTagSet.clear();
        super.setValue(value);
    }
}
