/*
 * Forwards start, data and finish events for a keyed range to an optional listener, and records
 * each data position on the wrapped source. onStart and onFinish wake every thread waiting on this
 * object's monitor. onData and onFinish first pass getMinIntervalToStart.getErrorMessage whether
 * the key matches currentKey. Each listener call is skipped while listener is null.
 */
package san.by;

import android.text.TextUtils;

import com.brivatix.common.source.entity.setErrorMessage;

import san.bt.getMinIntervalToStart;

public class RangeTracker {
   public setErrorMessage source;
   public san.bi.getErrorCode.getErrorCode_2 listener;
   public String tag;
   public String currentKey;

   public RangeTracker(setErrorMessage source) {
      this.source = source;
   }

   /**
    * Must be synchronized because notifyAll throws IllegalMonitorStateException unless the caller
    * holds this object's monitor; any exception is swallowed.
    */
   private synchronized void notifyWaiters() {
      try {
         this.notifyAll();
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * True when the inclusive span from getErrorMessage() to AdError() equals getErrorCode(), e.g.
    * 99 - 0 + 1 == 100.
    */
   public boolean isComplete() {
      return this.source.AdError() - this.source.getErrorMessage() + 1L == this.source.getErrorCode();
   }

   public void onStart(String key, long position, long length) {
      notifyWaiters();
      if (this.listener != null) {
         this.listener.AdError(key, position, length);
      }

   }

   public void onData(String key, long position, long length) {
      getMinIntervalToStart.getErrorMessage(TextUtils.equals(this.currentKey, key));
      // The position is recorded on the source before the listener hears about it.
      this.source.getErrorCode(position);
      if (this.listener != null) {
         this.listener.getErrorMessage(key, position, length);
      }

   }

   public void onFinish(String key, boolean success) {
      getMinIntervalToStart.getErrorMessage(TextUtils.equals(this.currentKey, key));
      notifyWaiters();
      if (this.listener != null) {
         this.listener.AdError(key, success);
      }

   }
}
