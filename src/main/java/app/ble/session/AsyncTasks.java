package app.ble.session;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AsyncTasks {
    public static final <T> AsyncTask<Void, Void, T> executeAsync(Executor executor, Function0<? extends T> work, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(executor, TextCodec.decodeSimple("", 'c', '\0'));
        Intrinsics.checkParameterIsNotNull(work, TextCodec.decodeSimple("", '\u0013', '\u0003'));
        Intrinsics.checkParameterIsNotNull(onError, TextCodec.decodeSimple("", '\u0085', '\u0003'));
        Intrinsics.checkParameterIsNotNull(onSuccess, TextCodec.decodeSimple("", '0', '\u0004'));
        AsyncTask<Void, Void, T> executeOnExecutor = AsyncTasks.<T>createAsyncTask(work, onError, onSuccess).executeOnExecutor(executor, new Void[0]);
        Intrinsics.checkExpressionValueIsNotNull(executeOnExecutor,
         TextCodec.decodeSimple("",
        '\u0092', '\u0004'));
        return executeOnExecutor;
    }

    public static final <T> AsyncTask<Void, Void, T> runInBackground(Function0<? extends T> work, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(work, TextCodec.decodeSimple("", 'ç', '\u0002'));
        Intrinsics.checkParameterIsNotNull(onError, TextCodec.decodeSimple("", '`', '\0'));
        Intrinsics.checkParameterIsNotNull(onSuccess, TextCodec.decodeSimple("", '\u008c', '\u0004'));
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        Intrinsics.checkExpressionValueIsNotNull(executor, TextCodec.decodeText("", '\u0081', '\u0088', '\u0003'));
        return executeAsync(executor, work, onError, onSuccess);
    }

    public static final <T> AsyncTask<Void, Void, T> createAsyncTask(Function0<? extends T> work, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(work, TextCodec.decodeSimple("", 'G', '\u0001'));
        Intrinsics.checkParameterIsNotNull(onError, TextCodec.decodeText("", '\u009e', '\u0010', '\u0001'));
        Intrinsics.checkParameterIsNotNull(onSuccess, TextCodec.decodeText("", '\u000e', '¥', '\u0002'));
        final class AsyncWorkTask extends AsyncTask<Void, Void, T> {
            private Throwable error;

            public T doInBackgroundWork(Void... voidArr) {
                Intrinsics.checkParameterIsNotNull(voidArr, TextCodec.decodeSimple("", '\u0003', '\u0001'));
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
                        Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decodeText("",
                        '\u0013', '2', '\0'));
                    }
                    onError.invoke(failure);
                }
            }
        }
        return new AsyncWorkTask();
    }
}
