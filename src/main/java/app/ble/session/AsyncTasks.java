package app.ble.session;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

import kotlin.e.a.a_2;
import kotlin.e.a.b_2;
import kotlin.e.b.l;
import kotlin.q;

public final class AsyncTasks {
    public static final <T> AsyncTask<Void, Void, T> executeAsync(Executor executor, a_2<? extends T> work, b_2<? super Throwable, q> onError, b_2<? super T, q> onSuccess) {
        l.c(executor, TextCodec.decodeSimple("", 'c', '\0'));
        l.c(work, TextCodec.decodeSimple("", '\u0013', '\u0003'));
        l.c(onError, TextCodec.decodeSimple("", '\u0085', '\u0003'));
        l.c(onSuccess, TextCodec.decodeSimple("", '0', '\u0004'));
        AsyncTask<Void, Void, T> executeOnExecutor = createAsyncTask(work, onError, onSuccess).executeOnExecutor(executor, new Void[0]);
        l.a(executeOnExecutor,
         TextCodec.decodeSimple("",
        '\u0092', '\u0004'));
        return executeOnExecutor;
    }

    public static final <T> AsyncTask<Void, Void, T> runInBackground(a_2<? extends T> work, b_2<? super Throwable, q> onError, b_2<? super T, q> onSuccess) {
        l.c(work, TextCodec.decodeSimple("", 'ç', '\u0002'));
        l.c(onError, TextCodec.decodeSimple("", '`', '\0'));
        l.c(onSuccess, TextCodec.decodeSimple("", '\u008c', '\u0004'));
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        l.a(executor, TextCodec.decodeText("", '\u0081', '\u0088', '\u0003'));
        return executeAsync(executor, work, onError, onSuccess);
    }

    public static final <T> AsyncTask<Void, Void, T> createAsyncTask(a_2<? extends T> work, b_2<? super Throwable, q> onError, b_2<? super T, q> onSuccess) {
        l.c(work, TextCodec.decodeSimple("", 'G', '\u0001'));
        l.c(onError, TextCodec.decodeText("", '\u009e', '\u0010', '\u0001'));
        l.c(onSuccess, TextCodec.decodeText("", '\u000e', '¥', '\u0002'));
        final class AsyncWorkTask extends AsyncTask<Void, Void, T> {
            private Throwable error;

            public T doInBackgroundWork(Void... voidArr) {
                l.c(voidArr, TextCodec.decodeSimple("", '\u0003', '\u0001'));
                try {
                    return work.invoke();
                } catch (Throwable e) {
                    error = e;
                    return null;
                }
            }

            @Override
            public T doInBackground(Void... params) {
                return doInBackgroundWork(params);
            }

            // A null result, or a null return from the success handler, is reported as a failure.
            @Override
            public void onPostExecute(T result) {
                if (result == null || onSuccess.invoke(result) == null) {
                    Throwable failure = error;
                    if (failure == null) {
                        l.b(TextCodec.decodeText("",
                        '\u0013', '2', '\0'));
                    }
                    onError.invoke(failure);
                }
            }
        }
        return new AsyncWorkTask();
    }
}
