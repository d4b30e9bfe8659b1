package app.ble.session;

import java.util.Iterator;

import kotlin.a.d_2;
import kotlin.a.j;
import kotlin.e.a.a_2;
import kotlin.e.a.b_2;
import kotlin.e.b.k;
import kotlin.e.b.l;
import kotlin.e.b.m;
import kotlin.i.g;
import kotlin.q;

public final class ContractChecks {
	
	public static final <T> T useScope (b_2<? super ResourceScope, ? extends T> block) {
		l.c(block, TextCodec.decodeText("", '\u008a', 'r', '\0'));
		ResourceScope scope = new ResourceScope();
		Object result;
		
		try {
			result = block.invoke(scope);
		} catch (Throwable cause) {
			try {
				throw cause;
			} finally {
				k.b(1);
				kotlin.io.b_2.a(scope, cause);
				k.c(1);
			}
		}
		
		k.b(1);
		kotlin.io.b_2.a(scope, null);
		k.c(1);
		return (T)result;
	}
	
	// bit 0 of mask selects the accept-all predicate
	public static Object requireValid$default (Object value, b_2 predicate, a_2 orThrow, int mask, Object marker) {
		final class AcceptAllPredicate extends m implements b_2 {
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
		l.c(predicate, TextCodec.decodeSimple("", '\u008f', '\u0001'));
		l.c(orThrow, TextCodec.decodeText("", 'B', '\u009d', '\u0001'));
		if (value == null || !(Boolean)predicate.invoke(value)) {
			orThrow.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T> T requireNonFalse (T value, a_2 orThrow) {
		l.c(orThrow, TextCodec.decodeSimple("", '\u00fe', '\u0004'));
		if (value instanceof Boolean) {
			boolean booleanValue = (Boolean)value;
			if (!booleanValue) {
				orThrow.invoke();
				throw null;
			}
			
			value = (T)Boolean.valueOf(booleanValue);
			l.a(1, TextCodec.decodeSimple("\f", '7', '\u0005'));
		} else {
			l.a(3, TextCodec.decodeSimple("", '\u009f', '\u0001'));
			if (!(value instanceof Object)) {
				orThrow.invoke();
				throw null;
			}
		}
		return value;
	}
	
	public static final <T> T requireMatch (T value, b_2<? super T, Boolean> predicate, a_2 orThrow) {
		l.c(predicate, TextCodec.decodeSimple("", '\u0092', '\u0001'));
		l.c(orThrow, TextCodec.decodeText("", '\u00bb', '\u00f1', '\u0001'));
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
		return j.a(obj);
	}
	
	public static final boolean isNullOrEmpty (CharSequence sequence) {
		return sequence == null || sequence.length() == 0;
	}
	
	// bit 1 of mask selects the accept-all predicate
	public static Object requireAccepted$default (Object value, b_2 predicate, a_2 throwIfNot, int mask, Object marker) {
		final class AcceptAnyPredicate extends m implements b_2 {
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
		l.c(predicate, TextCodec.decodeSimple("", 'd', '\0'));
		l.c(throwIfNot, TextCodec.decodeText("", '\u00ef', '\u0094', '\u0001'));
		if (value == null || !(Boolean)predicate.invoke(value)) {
			throwIfNot.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T, U extends T> void ifEqual (T obj1, U obj2, b_2<? super U, q> block) {
		l.c(block, TextCodec.decodeSimple("", '\u00b2', '\u0005'));
		if (l.a(obj1, obj2)) {
			block.invoke((U)obj1);
		}
	}
	
	public static final boolean requireTrue (boolean value, a_2 orThrow) {
		l.c(orThrow, TextCodec.decodeSimple("", '\u00d2', '\u0001'));
		if (!value) {
			orThrow.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T> T requireMatchOrThrow (T value, b_2<? super T, Boolean> predicate, a_2 orThrow) {
		l.c(predicate, TextCodec.decodeText("", '\u00a2', 'x', '\u0003'));
		l.c(orThrow, TextCodec.decodeSimple("", '!', '\u0001'));
		if (value == null || !predicate.invoke(value).booleanValue()) {
			orThrow.invoke();
			throw null;
		}
		return value;
	}
	
	public static final <T> String objectTypeName() {
		l.a(4, TextCodec.decodeSimple("", '\u00f6', '\0'));
		return Object.class.getSimpleName();
	}
	
	public static final <T> boolean containsElement (T value, T... elements) {
		l.c(elements, TextCodec.decodeSimple("", '\u00cb', '\u0005'));
		return d_2.a(elements, value);
	}
	
	public static final <T, U> kotlin.k<T, U> zipIfMatch (T obj1, U obj2,
			kotlin.e.a.m<? super T, ? super U, Boolean> predicate, a_2 orThrow) {
		l.c(predicate, TextCodec.decodeSimple("", '\u001b', '\u0004'));
		l.c(orThrow, TextCodec.decodeSimple("", '=', '\u0005'));
		if (obj1 == null || obj2 == null || !predicate.invoke(obj1, obj2).booleanValue()) {
			orThrow.invoke();
			throw null;
		}
		return new kotlin.k<>(obj1, obj2);
	}
	
	public static final <T, U extends T> void ifNotEqual (T obj1, U obj2, b_2<? super T, q> block) {
		l.c(block, TextCodec.decodeText("", '%', '\u0080', '\u0002'));
		if (!l.a(obj1, obj2)) {
			block.invoke(obj1);
		}
	}
	
	public static final <T> void forEachFromSupplier (a_2<? extends T> fn, b_2<? super T, q> run) {
		l.c(fn, TextCodec.decodeSimple("", '\u00b6', '\u0003'));
		l.c(run, TextCodec.decodeSimple("", ' ', '\u0002'));
		final class SupplierFunction extends m<T> implements a_2<T> {
			public SupplierFunction() {
				super(0);
			}
			
			@Override
			public final T invoke() {
				return fn.invoke();
			}
		}
		Iterator it = g.a(new SupplierFunction()).a();
		
		while (it.hasNext()) {
			run.invoke((T)it.next());
		}
	}
	
	public static final boolean isNull (Object obj) {
		return obj == null;
	}
	
	// bit 2 of mask selects the accept-all pair predicate
	public static kotlin.k requirePair$default (Object obj1, Object obj2, kotlin.e.a.m predicate, a_2 orThrow, int mask, Object marker) {
		final class AcceptBothPredicate extends m implements kotlin.e.a.m {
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
		l.c(predicate, TextCodec.decodeSimple("", '^', '\u0002'));
		l.c(orThrow, TextCodec.decodeSimple("", 'i', '\u0003'));
		if (obj1 == null || obj2 == null || !(Boolean)predicate.invoke(obj1, obj2)) {
			orThrow.invoke();
			throw null;
		}
		return new kotlin.k<>(obj1, obj2);
	}
	
	public static final String simpleClassName (Object obj) {
		l.c(obj, TextCodec.decodeSimple("", '\u00d4', '\u0001'));
		return obj.getClass().getSimpleName();
	}
	
	public static final boolean requireTrueLazy (a_2<Boolean> value, a_2 orThrow) {
		l.c(value, TextCodec.decodeSimple("", '3', '\u0001'));
		l.c(orThrow, TextCodec.decodeText("", '\u00d1', '\u0083', '\0'));
		boolean booleanValue = value.invoke().booleanValue();
		if (!booleanValue) {
			orThrow.invoke();
			throw null;
		}
		return booleanValue;
	}
}
