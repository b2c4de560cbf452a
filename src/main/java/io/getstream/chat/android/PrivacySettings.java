/*
 * Holds the typing-indicator and read-receipt settings in two final fields, with value-based
 * equality, hashing and text form.
 */
package io.getstream.chat.android;

import unnamed.ReadReceiptsSetting;
import unnamed.TypingIndicatorsSetting;
import unnamed.Intrinsics;

public final class PrivacySettings {
   public final TypingIndicatorsSetting typingIndicators;
   public final ReadReceiptsSetting readReceipts;

   public PrivacySettings(TypingIndicatorsSetting typingIndicators, ReadReceiptsSetting readReceipts) {
      this.typingIndicators = typingIndicators;
      this.readReceipts = readReceipts;
   }

   public final ReadReceiptsSetting getReadReceipts() {
      return this.readReceipts;
   }

   public final TypingIndicatorsSetting getTypingIndicators() {
      return this.typingIndicators;
   }

   @Override
   public boolean equals(Object other) {
      // Returns true for the same instance and false for anything that is not a PrivacySettings.
      // Otherwise it compares typingIndicators with Intrinsics.d and, only if that passes, returns
      // the result for readReceipts.
      if (this == other) {
         return true;
      } else if (!(other instanceof PrivacySettings)) {
         return false;
      } else {
         PrivacySettings settings = (PrivacySettings)other;
         if (!Intrinsics.d(this.typingIndicators, settings.typingIndicators)) {
            return false;
         } else {
            return Intrinsics.d(this.readReceipts, settings.readReceipts);
         }
      }
   }

   @Override
   public int hashCode() {
      TypingIndicatorsSetting typing = this.typingIndicators;
      int receiptsHash = 0;
      int result;
      // A null field contributes 0, so two null fields hash to 0. With a typing hash of 2 and a
      // receipts hash of 5, the result is 2 * 31 + 5 = 67.
      if (typing == null) {
         result = 0;
      } else {
         result = typing.hashCode();
      }

      result *= 31;
      ReadReceiptsSetting receipts = this.readReceipts;
      if (receipts != null) {
         receiptsHash = receipts.hashCode();
      }

      return result + receiptsHash;
   }

   @Override
   public String toString() {
      // Null fields print as null, for example PrivacySettings(typingIndicators=null,
      // readReceipts=null).
      return "PrivacySettings(typingIndicators=" + this.typingIndicators + ", readReceipts=" + this.readReceipts + ')';
   }
}
