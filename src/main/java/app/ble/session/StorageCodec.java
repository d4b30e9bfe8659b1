/*
 * Turns a two-dimensional byte array into one encrypted payload and back, using the byte-level
 * encrypt and decryptPayload operations it takes from Cipher2. Encryption Base64-encodes each
 * array, joins the strings with a separator, encodes the text as UTF-8 and encrypts it. Decryption
 * decrypts, splits on a separator, drops trailing empty pieces and Base64-decodes each piece.
 * Failures are reported as events to the MobileKeys dispatcher when one exists, then rethrown or
 * wrapped in ApiException. The static guard fields are shared by all instances and may be
 * rewritten by each operation, but no result depends on them.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class StorageCodec implements Cipher2 {
   private final Logger log = LoggerFactory.getLogger(StorageCodec.class);
   // Guard counters that the codec operations update as a side effect.
   public static int guardOffset = 1; public static int guardValue = 51; public static int guardExpected = 0; public static int guardModulus = 2;

   public static int oneValue() { return 1; }
   public static int zeroValue() { return 0; }
   public static int resetValue() { return 65; }

   private final String joinEntries(List<String> list) {
      if ((guardValue * (guardOffset + guardValue)) % guardModulus != 0) { guardValue = resetValue(); guardOffset = resetValue(); }
      // A limit of -1 means no truncation, so every entry is joined and the "..." marker is never
      // added.
      return CollectionsKt.joinToString(list, TextCodec.decodeSimple("", (char)35, (char)4), "", "", -1, "...", null);
   }

   private final byte[][] toByteArrays(List<String> list) {
      guardValue = resetValue();
      // The list is presized to the input size.
      Collection<byte[]> decoded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
      Iterator<String> iterator = list.iterator();
      while (iterator.hasNext()) {
         // Malformed Base64 throws DecoderException, which decrypt reports and wraps as a
         // decryption failure.
         decoded.add(Base64.decode(iterator.next()));
      }
      return decoded.toArray(new byte[0][]);
   }

   // Splits the text and drops the trailing empty entries.
   private final List<String> splitAndDropFirst(String s) {
      // The limit 0 means no limit on pieces. Splitting an empty string gives one empty piece,
      // which the trailing scan removes, so empty text decodes to an empty array.
      List<String> split = StringsKt.split(s, new String[]{TextCodec.decodeSimple("", (char)166, (char)0)}, false, 0);
      if (!split.isEmpty()) {
         // Scans backwards from the end; the first non-empty piece marks the last one kept. For
         // example, pieces [a, b, "", ""] stop at b with nextIndex 1, so take keeps 2 pieces.
         ListIterator<String> it = split.listIterator(split.size());
         while (it.hasPrevious()) {
            if (it.previous().length() != 0) {
               if ((guardValue * (guardOffset + guardValue)) % guardModulus != guardExpected) { guardValue = resetValue(); guardExpected = 16; }
               return CollectionsKt.take(split, it.nextIndex() + 1);
            }
         }
      }
      // Reached when every piece is empty.
      return CollectionsKt.emptyList();
   }

   private final List<String> toStrings(byte[][] bytes) {
      if ((guardValue * (guardOffset + guardValue)) % guardModulus != 0) { guardValue = resetValue(); guardExpected = 50; }
      ArrayList<String> list = new ArrayList<>(bytes.length);
      // Each array becomes exactly one Base64 string, in input order.
      for (byte[] bytes1 : bytes) { list.add(Base64.toBase64String(bytes1)); }
      return list;
   }

   private final void dispatchEvent(Event event) {
      MobileKeysApi instance = MobileKeysApi.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(instance, TextCodec.decodeSimple("", (char)85, (char)4));
      MobileKeys impl = instance.getMobileKeys();
      if ((resetValue() * (guardOffset + resetValue())) % guardModulus != 0) { guardOffset = 32; }
      // When the MobileKeys implementation offers no dispatcher, or its dispatcher is null, the
      // event is dropped silently.
      if (impl instanceof DispatcherProvider) {
         ResultSink sink = ((DispatcherProvider) impl).getDispatcher();
         if (sink != null) { sink.accept(event); }
      }
   }

   public byte[] decryptBytes(EncryptedPayload encryptedPayload) {
      try {
         byte[] decrypted = decryptPayload(encryptedPayload);
         if ((guardValue * (guardOffset + guardValue)) % guardModulus != zeroValue()) { guardValue = 55; guardExpected = resetValue(); }
         Intrinsics.checkExpressionValueIsNotNull(decrypted, TextCodec.decodeText("", (char)168, (char)7, (char)3));
         return decrypted;
      } catch (ApiException ae) {
         // Only an ApiException caused by InvalidKeyException produces a DefaultListing event; in
         // every case the original exception is rethrown unchanged.
         if (ae.getCause() instanceof InvalidKeyException) dispatchEvent(new DefaultListing());
         throw ae;
      }
   }

   public EncryptedPayload encrypt(byte[][] data, String s) {
      try {
         Intrinsics.checkParameterIsNotNull(data, TextCodec.decodeSimple("", (char)88, (char)4));
         String joined = joinEntries(toStrings(data));
         Charset charset = Charsets.UTF_8;
         byte[] bytes;
         if (joined == null) { throw new TypeCastException(TextCodec.decodeSimple("", (char)47, (char)0)); }
         bytes = joined.getBytes(charset);
         Intrinsics.checkExpressionValueIsNotNull(bytes, TextCodec.decodeText("", (char)137, (char)158, (char)2));
         // bytes is a byte array, so this resolves to the byte-level encrypt overload rather than
         // calling this method again.
         EncryptedPayload encrypted = encrypt(bytes, s);
         if ((guardValue + oneValue()) * guardValue % guardModulus != guardExpected) { guardValue = 1; guardExpected = resetValue(); }
         Intrinsics.checkExpressionValueIsNotNull(encrypted, TextCodec.decodeSimple("", (char)136, (char)3));
         return encrypted;
      } catch (ApiException error) {
         // Errors already raised as ApiException are reported and rethrown as they are.
         dispatchEvent(new ErrorEvent2(ErrorEvent2.Kind.ENCRYPTION_FAILED, false, 2, null));
         throw error;
      } catch (Exception e) {
         // Other exceptions pass through unreported; only UnsupportedEncodingException is reported
         // and wrapped with DATA_STORAGE_ENCRYPTION_FAILED.
         if (!(e instanceof UnsupportedEncodingException)) throw e;
         dispatchEvent(new ErrorEvent2(ErrorEvent2.Kind.ENCRYPTION_FAILED, false, 2, null));
         throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e);
      }
   }

   public byte[][] decrypt(EncryptedPayload encryptedPayload) {
      try {
         Intrinsics.checkParameterIsNotNull(encryptedPayload, TextCodec.decodeSimple("", (char)226, (char)4));
         byte[] bytes = decryptPayload(encryptedPayload);
         if ((guardValue + oneValue()) * guardValue % guardModulus != guardExpected) { guardValue = 31; guardExpected = resetValue(); }
         Intrinsics.checkExpressionValueIsNotNull(bytes, TextCodec.decodeText("", (char)182, (char)72, (char)2));
         Charset charset = Charsets.UTF_8;
         // Steps run in reverse of encrypt: UTF-8 text, split and trim, then Base64 decode of each
         // piece.
         return toByteArrays(splitAndDropFirst(new String(bytes, charset)));
      } catch (DecoderException e) {
         // DecoderException comes from Base64 decoding in toByteArrays and is converted to an
         // ApiException with the storage decryption code.
         dispatchEvent(new ErrorEvent2(ErrorEvent2.Kind.DECRYPTION_FAILED, false, 2, null));
         throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
      } catch (ApiException error) {
         dispatchEvent(new ErrorEvent2(ErrorEvent2.Kind.DECRYPTION_FAILED, false, 2, null));
         throw error;
      } catch (Exception e) {
         // As in encrypt, only encoding errors are reported and wrapped; anything else propagates
         // untouched.
         if (!(e instanceof UnsupportedEncodingException)) throw e;
         dispatchEvent(new ErrorEvent2(ErrorEvent2.Kind.DECRYPTION_FAILED, false, 2, null));
         throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
      }
   }
}
