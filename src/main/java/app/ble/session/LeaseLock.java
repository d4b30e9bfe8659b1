package app.ble.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// single-owner lock; a release can keep the lock closed for a given delay
public final class LeaseLock {

	// null means free
	private Object owner = null;

	private long lastTimestamp;

	private long nextAllowedTime;

	private final Clock clock;

	public LeaseLock() {
		this(null, 1, null);
	}

	public LeaseLock(Clock clock) {
		Intrinsics.checkParameterIsNotNull(clock, TextCodec.decodeText("", '\u00bc', '}', '\u0002'));
		this.clock = clock;
	}

	private final void checkTimestamp(long timestamp) {
		if (timestamp >= this.nextAllowedTime && timestamp > this.lastTimestamp + (long) 20 * 1000) {
			throw new IllegalStateException(TextCodec.decodeSimple("", '\u0092', '\u0000') + timestamp + TextCodec.decodeText("", '\u0094', ':', '\u0003') + this.lastTimestamp + TextCodec.decodeSimple("", '\u00b1', '\u0002') + this.nextAllowedTime + TextCodec.decodeSimple("", 'R', '\u0001') + this.owner);
		}
	}

	public final boolean releaseAfter(Object candidate, long delay) {
		Intrinsics.checkParameterIsNotNull(candidate, TextCodec.decodeSimple("", '\u00b9', '\u0004'));
		boolean released;
		synchronized (this) {
		Object currentOwner = this.owner;
		boolean result = false;
		if (currentOwner == candidate) {
			this.nextAllowedTime = this.clock.getTime() + delay;
			this.owner = null;
			result = true;
		}

		released = result;
		}
		return released;
	}

	public final boolean isOwnedBy(Object candidate) {
		Intrinsics.checkParameterIsNotNull(candidate, TextCodec.decodeSimple("", '\u00a5', '\u0003'));
		return this.owner == candidate;
	}

	public final boolean releaseNow(Object candidate) {
		return releaseAfterDefaults(this, candidate, 0L, 2, null);
	}

	public final boolean tryAcquire(Object candidate) {
		Intrinsics.checkParameterIsNotNull(candidate, TextCodec.decodeText("", '\u00a2', '\u008f', '\u0000'));
		boolean acquired;
		synchronized (this) {
		boolean result = false;
		long now = this.clock.getTime();
		Object currentOwner = this.owner;
		if (currentOwner == null && now >= this.nextAllowedTime) {
			this.owner = candidate;
			this.lastTimestamp = now;
			result = true;
		} else {
			this.checkTimestamp(now);
		}

		acquired = result;
		}
		return acquired;
	}

	public LeaseLock(Clock clock, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? new ClockProvider() : clock);
	}

	public static boolean releaseAfterDefaults(LeaseLock lock, Object owner, long timeout, int mask, Object m) {
		return lock.releaseAfter(owner, (mask & 2) != 0 ? 0L : timeout);
	}
}
