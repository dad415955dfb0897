/*
 * Stores a lock, a condition, a target and a count behind setters that return the holder for
 * chaining. Every accessor also rewrites the static tick and seed fields, which all instances
 * share without synchronization, so one instance's calls change how another's next call goes.
 * Depending on their parity, setCondition, getCondition and setCount can throw after or instead of
 * doing their work.
 */
package san.h;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class StateHolder
{
    private Lock lock;
    private Condition condition;
    private san.ad.toString target;
    private int count = 0;
    // Shared counters stepped on every access; some parities lead to the throwing paths below.
    private static int tick = 0;
    private static int seed = 1;

    public StateHolder setTarget(san.ad.toString target) {
        // (a ^ b) + ((a & b) << 1) equals a + b, so seed becomes (39 + tick) % 128; with tick 0
        // that is 39.
        seed = ((39 ^ tick) + ((tick & 39) << 1)) % 128;
        this.target = target;
        seed = ((0xf & tick) + (0xf | tick)) % 128;
        return this;
    }

    public san.ad.toString getTarget() {
        // ~29 is -30, so tick becomes (seed + 29) % 128; with seed 1 that is 30.
        tick = (seed - ~(-(-29)) - 1) % 128;
        if ((tick % 2) == 0) {

        }
        san.ad.toString res = this.target;
        tick = ((107 ^ seed) + ((seed & 107) << 1)) % 128;
        if ((tick % 2) != 0)
        {

        }
        return res;
    }

    public StateHolder setLock(Lock lock) {
        tick = (seed - ~(-(-119)) - 1) % 128;
        this.lock = lock;
        tick = ((41 & seed) + (41 | seed)) % 128;
        return this;
    }

    public Lock getLock() {
        seed = ((25 ^ tick) + ((tick & 25) << 1)) % 128;
        if ((seed % 2) != 0) {

        }
        Lock res = lock;
        tick = ((55 & seed) + (55 | seed)) % 128;
        return res;
    }

    public StateHolder setCondition(Condition condition) {
        tick = ((75 ^ seed) + ((seed & 75) << 1)) % 128;
        this.condition = condition;
        seed = ((13 ^ tick) + ((tick & 13) << 1)) % 128;
        // seed ends as (88 + old seed) % 128, keeping the old seed's parity, so an even seed makes
        // 4 / 0 throw ArithmeticException after the condition is stored.
        if ((seed % 2) == 0) {
            try
            {
                int g = 4 / 0;
            }
            finally
            {
            }
        }
        return this;
    }

    public Condition getCondition() {
        tick = ((85 & seed) + (85 | seed)) % 128;
        Condition res = condition;
        // tick is (85 + seed) % 128, which is odd exactly when seed is even; then reading the
        // length of a null array throws NullPointerException, so only an odd seed returns.
        if ((tick % 2) == 0) {
            res = condition;
        } else {
            res = condition;
            try
            {
                int g = ((Object[]) null).length;
            }
            finally
            {
            }
        }
        tick = ((41 & seed) + (41 | seed)) % 128;
        if ((tick % 2) != 0) {
            try
            {
                int g = 4 / 0;
            }
            finally
            {
            }
        }
        return res;
    }

    public int getCount() {
        tick = ((79 ^ seed) + ((seed & 79) << 1)) % 128;
        if ((tick % 2) != 0) {

        }
        int res = count;
        tick = ((105 ^ seed) + ((seed & 105) << 1)) % 128;
        return res;
    }

    public StateHolder setCount(int count) {
        seed = ((121 & tick) + (121 | tick)) % 128;
        // (a & b) + (a | b) equals a + b, so seed is (121 + tick) % 128, which is even when tick
        // is odd; the count is stored before NullPointerException is thrown.
        if ((seed % 2) == 0) {
            this.count = count;
            try
            {
                int g = ((Object[]) null).length;
            }
            finally
            {
            }
        } else {
            this.count = count;
        }
        return this;
    }
}
