/*
 * A base class holds a san.i.getErrorMessage handle, and its nested generic builder fills in such
 * a handle through chained calls. The builder constructor takes the handle from the subclass's
 * getErrorMessage() and writes a random UUID string and the creation time into it. Each setter
 * forwards one value to a single handle method and returns valueOf(), so the calls chain, and
 * AdError$ErrorCode ends the chain with setErrorMessage().
 */
package san.ak;

import androidx.annotation.NonNull;

import java.util.UUID;

public abstract class valueOf {

    protected valueOf(
            UUID id, san.i.getErrorMessage handle) {
        this.handle = handle;
    }

    private san.i.getErrorMessage handle;

    public san.i.getErrorMessage getErrorCode() {
        return handle;
    }

    public static abstract class getErrorCode<R extends valueOf, B extends getErrorCode> {
        public getErrorCode() {
            // The initializers for uuid and start run before this body, so register sees both.
            // getErrorMessage() runs before the subclass's own fields are initialized, so it must
            // not depend on them.
            handle = getErrorMessage();
            register();
        }

        private void register() {
            handle.getErrorCode(uuid.toString());
            // The same creation time goes to two different handle methods.
            handle.setErrorMessage(start);
            handle.AdError(start);
        }

        UUID uuid = UUID.randomUUID();

        san.i.getErrorMessage handle;

        protected abstract B valueOf();

        protected abstract san.i.getErrorMessage getErrorMessage();

        long start = System.currentTimeMillis();

        public B toString(@NonNull String name) {
            handle.setErrorMessage(name);
            return valueOf();
        }

        public B getErrorMessage(@NonNull String namePrefix) {
            handle.valueOf(namePrefix);
            return valueOf();
        }

        public B AdError(@NonNull String description) {
            handle.getErrorMessage(description);
            return valueOf();
        }

        public B getErrorCode(@NonNull String id) {
            handle.toString(id);
            return valueOf();
        }

        public B getErrorMessage(@NonNull int icon) {
            handle.toString(icon);
            return valueOf();
        }

        public B AdError(@NonNull boolean display) {
            handle.AdError(display);
            return valueOf();
        }

        public B setErrorMessage(@NonNull String category) {
            handle.AdFormat(category);
            return valueOf();
        }

        public B valueOf(@NonNull String source) {
            handle.values(source);
            return valueOf();
        }

        public B AdFormat(@NonNull String packageName) {
            handle.getName(packageName);
            return valueOf();
        }

        public B values(@NonNull String click) {
            handle.AdError$ErrorCode(click);
            return valueOf();
        }

        public B getErrorCode(san.ei.toString os) {
            // Only the name string of the san.ei.toString value is passed on.
            handle.AdInfo(os.getName());
            return valueOf();
        }

        public B getName(String intent) {
            handle.AdError(intent);
            return valueOf();
        }

        /**
         * Builds the product with setErrorMessage() without checking which setters were called.
         */
        public R AdError$ErrorCode() {
            return setErrorMessage();
        }

        protected abstract R setErrorMessage();
    }
}
