/*
 * Wraps an ad source and an optional remote record set later, and prefers the source for each
 * lookup. The type, key and id come from sourceInfo when it is non-null, otherwise from extraInfo.
 * The id given to the superclass in the constructor is the decimal hash of the source key.
 * AdError$ErrorCode() returns that same value while sourceInfo is set.
 */
package san.ao;

public class AdInfo extends san.cu.getErrorMessage {
    private san.bk.setErrorMessage extraInfo;
    private boolean expired = false;
    private san.bk.toString sourceInfo;

    /**
     * response must be non-null, and so must its setErrorMessage(), because hashCode is called on
     * it.
     */
    public AdInfo(san.bk.toString response) {
        super.setErrorMessage(response.setErrorMessage().hashCode() + "");
        this.sourceInfo = response;
    }

    @Override // san.cu.getErrorMessage
    public void AdError(boolean expired) {
        this.expired = expired;
    }

    /**
     * Example: a source whose getErrorMessage() is 2 yields AdError.fromInt(2). With neither field
     * set, the result is null.
     */
    public san.bk.setErrorMessage.AdError getErrorMessage() {
        san.bk.toString adSource = this.sourceInfo;
        if (adSource != null) {
            return san.bk.setErrorMessage.AdError.fromInt(adSource.getErrorMessage());
        }
        san.bk.setErrorMessage adRemote = this.extraInfo;
        if (adRemote != null) {
            return adRemote.AdError();
        }
        return null;
    }

    public san.bk.toString AdError() {
        return this.sourceInfo;
    }

    /**
     * Package-private read of the flag stored by AdError(boolean).
     */
    boolean getErrorCode() {
        return this.expired;
    }

    /**
     * An empty key is used when neither field is set, so a missing source and a missing remote
     * record do not throw here, unlike AdFormat() and AdError$ErrorCode().
     */
    @Override // san.cu.getErrorMessage
    public san.aw.CappingDebug setErrorMessage() {
        String key;
        san.bk.toString adSource = this.sourceInfo;
        if (adSource != null) {
            key = adSource.setErrorMessage();
        } else {
            san.bk.setErrorMessage adRemote = this.extraInfo;
            if (adRemote != null) {
                key = adRemote.getErrorCode();
            } else {
                key = "";
            }
        }
        return AdFormat.getErrorMessage(key);
    }

    public san.bk.setErrorMessage valueOf() {
        return this.extraInfo;
    }

    public void getErrorCode(san.bk.setErrorMessage adAfter) {
        this.extraInfo = adAfter;
    }

    public String AdFormat() {
        // sourceInfo wins; otherwise throws if extraInfo has not been set through
        // getErrorCode(setErrorMessage).
        return sourceInfo != null ? sourceInfo.setErrorMessage() : this.extraInfo.getErrorCode();
    }

    /**
     * Selects the key the same way as setErrorMessage(), but passes it to AdFormat.toString
     * instead.
     */
    public san.aw.CappingDebug getName() {
        String key;
        san.bk.toString adSource = this.sourceInfo;
        if (adSource != null) {
            key = adSource.setErrorMessage();
        } else {
            san.bk.setErrorMessage adRemote = this.extraInfo;
            if (adRemote != null) {
                key = adRemote.getErrorCode();
            } else {
                key = "";
            }
        }
        return AdFormat.toString(key);
    }

    /**
     * Always reports false for this subclass.
     */
    @Override // san.cu.getErrorMessage
    public boolean values() {
        return false;
    }

    @Override // san.cu.getErrorMessage
    public String AdError$ErrorCode() {
        // sourceInfo wins over extraInfo, as in the constructor's id.
        return String.valueOf((sourceInfo != null ? sourceInfo.setErrorMessage() : valueOf().getErrorCode()).hashCode());
    }

    /**
     * Ignores instance state and returns the decimal hash of the given id, so a null offlineAdId
     * throws.
     */
    @Override // san.cu.getErrorMessage
    public String toString(String offlineAdId) {
        return offlineAdId.hashCode() + "";
    }
}
