package app.ble.session;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.util.SeosConstants;
import com.core.api.callback.ByteRangeHandler;

public class SeosAppletSession {
   // Guard values read and rewritten by the consistency checks spread through this class.
   public static int guardSeed;
   public static int guardIncrement;
   public static int guardModulus;
   public static int guardRemainder;
   private static final AID appletAid;
   private static final AID fileSystemAid;
   private static final ByteRangeHandler appletResponder;
   private static final ByteRangeHandler fileSystemResponder;
   private final CardSession channel;
   private final ChannelConfig channelHandle;
   private boolean authenticated;

   public SeosAppletSession(ChannelConfig channelHandle) {
      this(new ProtocolHandler(), channelHandle);
   }

   public SeosAppletSession(CardSession channel, ChannelConfig channelHandle) {
      this.channel = channel;
      this.channelHandle = channelHandle;
   }

   public static int guardSeedValue() {
      return 69;
   }

   public static int guardIncrementValue() {
      return 1;
   }

   public static int guardModulusValue() {
      return 2;
   }

   public ApduResult getAppletInfo() {
      if (!this.authenticated) {
         throw new SecureElementException(TextCodec.decodeText("", '\t', '\u00f9', '\u0003'));
      } else {
         CardCommandResult result = this.channel.encryptCommand(SeosAppletSession.appletAid);
         ApduResult apduResult = new ApduResult(result.getResponseBytes());
         if ((guardSeedValue() + guardIncrement) * guardSeedValue() % guardModulus != guardRemainder) {
            guardSeed = 98;
            guardRemainder = guardSeedValue();
         }
         return apduResult;
      }
   }

   public void personalize(KeyMaterial keyHolder, KeyMaterial keyData) {
      int seed = guardSeed;
      if (seed * (guardIncrement + seed) % guardModulus != 0) {
         guardSeed = guardSeedValue();
         guardRemainder = guardSeedValue();
      }
      this.channel.parseResponse(SeosAppletSession.fileSystemAid, SeosAppletSession.fileSystemResponder, keyHolder.getCopy(),
              (short) 0, (byte) keyHolder.getCopy().length);
      AID resultAid = this.channel.processApdu(SeosConstants.getSeosFileSystemAppletAid(),
              (short) 0, (byte) SeosConstants.getSeosFileSystemAppletAid().length);
      ((ApduProcessor) this.channel.processResult(resultAid)).initChannel(keyData, this.channelHandle);
      byte[] keyCopy = keyHolder.getKeyData(keyData.hasBlocks());
      this.channel.parseResponse(SeosAppletSession.appletAid, SeosAppletSession.appletResponder, keyCopy,
              (short) 0, (byte) keyCopy.length);
      this.authenticated = true;
   }

   public void openChannel() {
      int seed = guardSeed;
      if ((guardIncrement + seed) * seed % guardModulus != guardRemainder) {
         guardSeed = guardSeedValue();
         guardRemainder = guardSeedValue();
      }
      this.channel.finish();
   }

   public void resetFileSystem() {
      if (this.authenticated) {
         this.getAppletInfo();
         this.transmit(SeosApduFactory.clearFileSystemCommand());
         this.transmit(SeosApduFactory.initializeFileSystemCommand(KeyMaterial.getDefaultKey().getKeyCopy()));
         this.channel.finish();
      } else {
         SecureElementException exception = new SecureElementException(TextCodec.decodeSimple("", ']', '\u0003'));
         int seed = guardSeed;
         if ((guardIncrement + seed) * seed % guardModulus != guardRemainder) {
            guardSeed = guardSeedValue();
            guardRemainder = guardSeedValue();
         }
         throw exception;
      }
   }

   public void setLogicalChannel(byte logicalChannel) {
      this.channel.setStatus(logicalChannel);
   }

   public PagedCipherStore getFileSystemApplet() {
      if (this.authenticated) {
         byte[] fileSystemAppletAid = SeosConstants.getSeosFileSystemAppletAid();
         byte[] aidForLength = SeosConstants.getSeosFileSystemAppletAid();
         int seed = guardSeed;
         if ((guardIncrement + seed) * seed % guardModulus != guardRemainder) {
            guardSeed = 57;
            guardRemainder = guardSeedValue();
         }
         AID resultAid = this.channel.processApdu(fileSystemAppletAid, (short) 0, (byte) aidForLength.length);
         return (PagedCipherStore) this.channel.processResult(resultAid);
      } else {
         throw new SecureElementException(TextCodec.decodeText("", '\u00f8', '\u009d', '\u0003'));
      }
   }

   public void close() {
      this.channel.finish();
      int seed = guardSeed;
      if (seed * (guardIncrement + seed) % guardModulus != 0) {
         guardSeed = 19;
         guardRemainder = guardSeedValue();
      }
      this.channel.close();
      this.authenticated = false;
   }

   public boolean isAuthenticated() {
      boolean authenticated = this.authenticated;
      int seed = guardSeed;
      if (seed * (guardIncrement + seed) % guardModulusValue() != 0) {
         guardSeed = guardSeedValue();
         guardRemainder = guardSeedValue();
      }
      return authenticated;
   }

   public ApduResult transmit(ApduCommand command) {
      if (this.authenticated) {
         CardSession channel = this.channel;
         ApduCommand2 rawCommand = new ApduCommand2(command.toBytes());
         if ((guardSeedValue() + guardIncrementValue()) * guardSeedValue() % guardModulus != guardRemainder) {
            guardSeed = 60;
            guardRemainder = guardSeedValue();
         }
         CardCommandResult result = channel.transmit(rawCommand);
         return new ApduResult(result.getResponseBytes());
      } else {
         throw new SecureElementException(TextCodec.decodeText("", '\u00d2', '\u00f2', '\u0003'));
      }
   }

    static {
        guardSeed = 76;
        guardIncrement = 1;
        guardModulus = 2;
        appletAid = new AID(SeosConstants.getSeosAppletAid(), (short)0, (byte)SeosConstants.getSeosAppletAid().length);
        fileSystemAid = new AID(SeosConstants.getSeosFileSystemAppletAid(), (short)0, (byte)SeosConstants.getSeosFileSystemAppletAid().length);
        appletResponder = (buffer, offset, length) -> {
            int seed = guardSeedValue();
            if (seed * (guardIncrement + seed) % guardModulus != 0) {
                guardSeed = 94;
                guardRemainder = guardSeedValue();
            }
            SeosAppletCallbacks.handleAppletBuffer(buffer, offset, length);
        };

        fileSystemResponder = (buffer, offset, length) -> {
            short start = offset;
            byte size = length;
            int seed = guardSeed;
            if ((guardIncrement + seed) * seed % guardModulus != guardRemainder) {
                guardSeed = 61;
                guardRemainder = guardSeedValue();
            }
            ApduProcessor.handleFileSystemBuffer(buffer, start, size);
        };

        // The division always throws, so the handler resets the guard seed.
        int i = 0;
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            guardSeed = guardSeedValue();
        }
    }
}
