package app.ble.session;

import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;
import kotlin.Unit;

public final class ContractChecks {
	
	public static final <T> T useScope (Function1<? super ResourceScope, ? extends T> block) {
		Intrinsics.checkParameterIsNotNull(block, TextCodec.decodeText("", '\u008a', 'r', '\0'));
		ResourceScope scope = new ResourceScope();
		Object result;
		
		try {
			result = block.invoke(scope);
		} catch (Throwable cause) {
			try {
				throw cause;
			} finally {
				InlineMarker.finallyStart(1);
				kotlin.io.CloseableKt.closeFinally(scope, cause);
				InlineMarker.finallyEnd(1);
			}
		}
		
		InlineMarker.finallyStart(1);
		kotlin.io.CloseableKt.closeFinally(scope, null);
		InlineMarker.finallyEnd(1);
		return (T)result;
	}
	
	// bit 0 of mask selects the accept-all predicate
	public static Object requireValid$default (Object value, Function1 predicate, Function0 orThrow, int mask, Object marker) {
		final class AcceptAllPredicate extends Lambda implements Function1 {
			public static final AcceptAllPredicate ACCEPT_ALL = new AcceptAllPredicate();
			
			public AcceptAllPredicate() {
				super(1);
			}
			
			public final boolean acceptValue(Object o) {
				return true;
			}
			
			@Override
			public Object invoke(Object o) {
				return acceptValue(o);
			}
		}
		if ((mask & 1) != 0) {
			predicate = AcceptAllPredicate.ACCEPT_ALL;
		}
		Intrinsics.checkParameterIsNotNull(predicate, TextCodec.decodeSimple("", '\u008f', '\u0001'));
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeText("", 'B', '\u009d', '\u0001'));
		if (value == null || !(Boolean)predicate.invoke(value)) {
			orThrow.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T> T requireNonFalse (T value, Function0 orThrow) {
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeSimple("", '\u00fe', '\u0004'));
		if (value instanceof Boolean) {
			boolean booleanValue = (Boolean)value;
			if (!booleanValue) {
				orThrow.invoke();
				throw null;
			}
			
			value = (T)Boolean.valueOf(booleanValue);
			Intrinsics.reifiedOperationMarker(1, TextCodec.decodeSimple("\f", '7', '\u0005'));
		} else {
			Intrinsics.reifiedOperationMarker(3, TextCodec.decodeSimple("", '\u009f', '\u0001'));
			if (!(value instanceof Object)) {
				orThrow.invoke();
				throw null;
			}
		}
		return value;
	}
	
	public static final <T> T requireMatch (T value, Function1<? super T, Boolean> predicate, Function0 orThrow) {
		Intrinsics.checkParameterIsNotNull(predicate, TextCodec.decodeSimple("", '\u0092', '\u0001'));
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeText("", '\u00bb', '\u00f1', '\u0001'));
		if (value == null || !predicate.invoke(value).booleanValue()) {
			orThrow.invoke();
			throw null;
		}
		return value;
	}
	
	public static final boolean isNotNull (Object obj) {
		return obj != null;
	}
	
	public static final <T> Iterable<T> singletonList (T obj) {
		return CollectionsKt.listOf(obj);
	}
	
	public static final boolean isNullOrEmpty (CharSequence sequence) {
		return sequence == null || sequence.length() == 0;
	}
	
	// bit 1 of mask selects the accept-all predicate
	public static Object requireAccepted$default (Object value, Function1 predicate, Function0 throwIfNot, int mask, Object marker) {
		final class AcceptAnyPredicate extends Lambda implements Function1 {
			public static final AcceptAnyPredicate ACCEPT_ANY = new AcceptAnyPredicate();
			
			public AcceptAnyPredicate() {
				super(1);
			}
			
			public final boolean acceptAny(Object o) {
				return true;
			}
			
			@Override
			public Object invoke(Object o) {
				return acceptAny(o);
			}
		}
		if ((mask & 2) != 0) {
			predicate = AcceptAnyPredicate.ACCEPT_ANY;
		}
		Intrinsics.checkParameterIsNotNull(predicate, TextCodec.decodeSimple("", 'd', '\0'));
		Intrinsics.checkParameterIsNotNull(throwIfNot, TextCodec.decodeText("", '\u00ef', '\u0094', '\u0001'));
		if (value == null || !(Boolean)predicate.invoke(value)) {
			throwIfNot.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T, U extends T> void ifEqual (T obj1, U obj2, Function1<? super U, Unit> block) {
		Intrinsics.checkParameterIsNotNull(block, TextCodec.decodeSimple("", '\u00b2', '\u0005'));
		if (Intrinsics.areEqual(obj1, obj2)) {
			block.invoke((U)obj1);
		}
	}
	
	public static final boolean requireTrue (boolean value, Function0 orThrow) {
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeSimple("", '\u00d2', '\u0001'));
		if (!value) {
			orThrow.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T> T requireMatchOrThrow (T value, Function1<? super T, Boolean> predicate, Function0 orThrow) {
		Intrinsics.checkParameterIsNotNull(predicate, TextCodec.decodeText("", '\u00a2', 'x', '\u0003'));
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeSimple("", '!', '\u0001'));
		if (value == null || !predicate.invoke(value).booleanValue()) {
			orThrow.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T> String objectTypeName() {
		Intrinsics.reifiedOperationMarker(4, TextCodec.decodeSimple("", '\u00f6', '\0'));
		return Object.class.getSimpleName();
	}
	
	public static final <T> boolean containsElement (T value, T... elements) {
		Intrinsics.checkParameterIsNotNull(elements, TextCodec.decodeSimple("", '\u00cb', '\u0005'));
		return ArraysKt.contains(elements, value);
	}
	
	public static final <T, U> kotlin.Pair<T, U> zipIfMatch (T obj1, U obj2,
			kotlin.jvm.functions.Function2<? super T, ? super U, Boolean> predicate, Function0 orThrow) {
		Intrinsics.checkParameterIsNotNull(predicate, TextCodec.decodeSimple("", '\u001b', '\u0004'));
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeSimple("", '=', '\u0005'));
		if (obj1 == null || obj2 == null || !predicate.invoke(obj1, obj2).booleanValue()) {
			orThrow.invoke();
			throw null;
		}
		return new kotlin.Pair<>(obj1, obj2);
	}
	
	public static final <T, U extends T> void ifNotEqual (T obj1, U obj2, Function1<? super T, Unit> block) {
		Intrinsics.checkParameterIsNotNull(block, TextCodec.decodeText("", '%', '\u0080', '\u0002'));
		if (!Intrinsics.areEqual(obj1, obj2)) {
			block.invoke(obj1);
		}
	}
	
	public static final <T> void forEachFromSupplier (Function0<? extends T> fn, Function1<? super T, Unit> run) {
		Intrinsics.checkParameterIsNotNull(fn, TextCodec.decodeSimple("", '\u00b6', '\u0003'));
		Intrinsics.checkParameterIsNotNull(run, TextCodec.decodeSimple("", ' ', '\u0002'));
		final class SupplierFunction extends Lambda<T> implements Function0<T> {
			public SupplierFunction() {
				super(0);
			}
			
			@Override
			public final T invoke() {
				return fn.invoke();
			}
		}
		Iterator it = SequencesKt.generateSequence(new SupplierFunction()).iterator();
		
		while (it.hasNext()) {
			run.invoke((T)it.next());
		}
	}
	
	public static final boolean isNull (Object obj) {
		return obj == null;
	}
	
	// bit 2 of mask selects the accept-all pair predicate
	public static kotlin.Pair requirePair$default (Object obj1, Object obj2, kotlin.jvm.functions.Function2 predicate, Function0 orThrow, int mask, Object marker) {
		final class AcceptBothPredicate extends Lambda implements kotlin.jvm.functions.Function2 {
			public static final AcceptBothPredicate ACCEPT_BOTH = new AcceptBothPredicate();
			
			public AcceptBothPredicate() {
				super(2);
			}
			
			public final boolean acceptPair(Object first, Object second) {
				return true;
			}
			
			@Override
			public Object invoke(Object first, Object second) {
				return acceptPair(first, second);
			}
		}
		if ((mask & 4) != 0) {
			predicate = AcceptBothPredicate.ACCEPT_BOTH;
		}
		Intrinsics.checkParameterIsNotNull(predicate, TextCodec.decodeSimple("", '^', '\u0002'));
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeSimple("", 'i', '\u0003'));
		if (obj1 == null || obj2 == null || !(Boolean)predicate.invoke(obj1, obj2)) {
			orThrow.invoke();
			throw null;
		}
		return new kotlin.Pair<>(obj1, obj2);
	}
	
	public static final String simpleClassName (Object obj) {
		Intrinsics.checkParameterIsNotNull(obj, TextCodec.decodeSimple("", '\u00d4', '\u0001'));
		return obj.getClass().getSimpleName();
	}
	
	public static final boolean requireTrueLazy (Function0<Boolean> value, Function0 orThrow) {
		Intrinsics.checkParameterIsNotNull(value, TextCodec.decodeSimple("", '3', '\u0001'));
		Intrinsics.checkParameterIsNotNull(orThrow, TextCodec.decodeText("", '\u00d1', '\u0083', '\0'));
		boolean booleanValue = value.invoke().booleanValue();
		if (!booleanValue) {
			orThrow.invoke();
			throw null;
		}
		return booleanValue;
	}
}
