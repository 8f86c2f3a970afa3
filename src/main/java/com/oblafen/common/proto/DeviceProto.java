package com.oblafen.common.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class DeviceProto {
    private static Descriptor internal_static_com_oblafen_common_proto_Device_descriptor;
    private static FieldAccessorTable internal_static_com_oblafen_common_proto_Device_fieldAccessorTable;
    private static FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\fDevice.proto\u0012\u0017com.inquso.common.proto\"\u00b1\u0007\n\u0006Device\u0012\f\n\u0004imei\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007modelId\u0018\u0002 \u0001(\u0003\u0012\u001d\n\u0015securephoneAppVersion\u0018\u0003 \u0001(\t\u0012@\n\u0010ActiveSyncStatus\u0018\u0004 \u0001(\u000e2&.com.inquso.common.proto.Device.Status\u0012\u0013\n\u000bspInstalled\u0018\u0005 \u0001(\b\u0012\n\n\u0002id\u0018\u0006 \u0001(\u0003\u0012\u0011\n\taccountId\u0018\u0007 \u0001(\u0003\u0012\u0016\n\u000eaddedDateEpoch\u0018\b \u0001(\u0003\u0012\u0019\n\u0011purchaseDateEpoch\u0018\t \u0001(\u0003\u0012\u001a\n\u0012deliveredDateEpoch\u0018\n \u0001(\u0003\u0012\u0014\n\fserialnumber\u0018\u000b \u0001(\t\u00128\n\u0005owner\u0018\f \u0001(\u000e2).com.inquso.common.proto.Device.Ownership\u0012\r\n\u0005notes\u0018\r",
                " \u0001(\t\u0012\u0011\n\tosVersion\u0018\u000e \u0001(\t\u0012\u0016\n\u000eavailableSpace\u0018\u000f \u0001(\u0002\u0012\u0012\n\ntotalSpace\u0018\u0010 \u0001(\u0002\u0012\f\n\u0004name\u0018\u0011 \u0001(\t\u0012\u0014\n\fbluetoothMac\u0018\u0012 \u0001(\t\u0012\u000f\n\u0007wifiMac\u0018\u0013 \u0001(\t\u0012\u001c\n\u0014modemFirmwareVersion\u0018\u0014 \u0001(\t\u0012\u000f\n\u0007oemInfo\u0018\u0015 \u0001(\t\u0012\u001a\n\u0012dataroamingEnabled\u0018\u0016 \u0001(\b\u0012\u001b\n\u0013voiceroamingEnabled\u0018\u0017 \u0001(\b\u0012\u001a\n\u0012activesyncDeviceId\u0018\u0018 \u0001(\t\u0012\u0011\n\tpushToken\u0018\u0019 \u0001(\t\u0012\u0013\n\u000bpushService\u0018\u001a \u0001(\t\u0012\u0012\n\nsdkVersion\u0018\u001b \u0001(\t\u0012:\n\bplatform\u0018\u001c \u0001(\u000e2(.com.inquso.common.proto.Device.Platform\"m\n\u0006Status\u0012\u0013\n\u000fDEFAULT_BLOCKE",
                "D\u0010\0\u0012\u0012\n\u000eMANUAL_BLOCKED\u0010\u0001\u0012\u0012\n\u000ePOLICY_BLOCKED\u0010\u0002\u0012\u0012\n\u000ePOLICY_ALLOWED\u0010\u0003\u0012\u0012\n\u000eMANUAL_ALLOWED\u0010\u0004\"7\n\tOwnership\u0012\u000f\n\u000bUNSPECIFIED\u0010\0\u0012\u000b\n\u0007COMPANY\u0010\u0001\u0012\f\n\bOPTIONAL\u0010\u0002\"-\n\bPlatform\u0012\u000b\n\u0007UNKNOWN\u0010\0\u0012\u000b\n\u0007ANDROID\u0010\u0001\u0012\u0007\n\u0003IOS\u0010\u0002B&\n\u0017com.inquso.common.protoB\u000bDeviceProto"};
        FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                DeviceProto.descriptor = root;
                DeviceProto.internal_static_com_oblafen_common_proto_Device_descriptor = DeviceProto.getDescriptor().getMessageTypes().get(0);
                DeviceProto.internal_static_com_oblafen_common_proto_Device_fieldAccessorTable = new FieldAccessorTable(DeviceProto.internal_static_com_oblafen_common_proto_Device_descriptor,
                        new String[]{"Imei", "ModelId", "SecurephoneAppVersion", "ActiveSyncStatus", "SpInstalled",
                        "Id", "AccountId", "AddedDateEpoch", "PurchaseDateEpoch", "DeliveredDateEpoch", "Serialnumber",
                        "Owner", "Notes", "OsVersion", "AvailableSpace", "TotalSpace", "Name", "BluetoothMac",
                        "WifiMac", "ModemFirmwareVersion", "OemInfo", "DataroamingEnabled", "VoiceroamingEnabled",
                        "ActivesyncDeviceId", "PushToken", "PushService", "SdkVersion", "Platform"});
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    }

    private DeviceProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

	public static FileDescriptor getDescriptor() {
		return descriptor;
	}

    public static final class Device extends GeneratedMessage implements DeviceOrBuilder {
		private static final long serialVersionUID = 0L;
		private static final Device defaultInstance = new Device(true);
        private final UnknownFieldSet unknownFields;

        private Device(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Device(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private Device(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
             initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
            boolean done = false;

            while (!done) {
                 int tag = input.readTag();
                 switch(tag) {
                     case 0:
        		         done = true;
        		         break;
                     case 10:
                         this.bitField0_ |= 1;
                         this.imei_ = input.readBytes();
                         break;
                     case 16:
                          this.bitField0_ |= 2;
                          this.modelId_ = input.readInt64();
                          break;
                      case 26:
                          this.bitField0_ |= 4;
                           this.securephoneAppVersion_ = input.readBytes();
                           break;
                       case 32: {
                           int rawValue = input.readEnum();
                           Status value = Status.valueOf(rawValue);
                           if(value == null) {
                               unknownFields.mergeVarintField(4, rawValue);
                           } else {
                               this.bitField0_ |= 8;
                               this.activeSyncStatus_ = value;
                           }
                           break;
                       }
                       case 40:
                           this.bitField0_ |= 16;
                           this.spInstalled_ = input.readBool();
                           break;
                       case 48:
                           this.bitField0_ |= 32;
                           this.id_ = input.readInt64();
                           break;
                       case 56:
                           this.bitField0_ |= 64;
                           this.accountId_ = input.readInt64();
                           break;
                       case 64:
                           this.bitField0_ |= 128;
                           this.addedDateEpoch_ = input.readInt64();
                           break;
                       case 72:
                           this.bitField0_ |= 256;
                           this.purchaseDateEpoch_ = input.readInt64();
                           break;
                       case 80:
                           this.bitField0_ |= 512;
                           this.deliveredDateEpoch_ = input.readInt64();
                           break;
                       case 90:
                           this.bitField0_ |= 1024;
                           this.serialnumber_ = input.readBytes();
                           break;
                       case 96: {
                           int rawValue = input.readEnum();
                           Ownership value = Ownership.valueOf(rawValue);
                           if(value == null) {
                               unknownFields.mergeVarintField(12, rawValue);
                           } else {
                               this.bitField0_ |= 2048;
                               this.owner_ = value;
                           }
                           break;
                       }
                       case 106:
                           this.bitField0_ |= 4096;
                           this.notes_ = input.readBytes();
                           break;
                       case 114:
                           this.bitField0_ |= 8192;
                           this.osVersion_ = input.readBytes();
                           break;
                       case 125:
                           this.bitField0_ |= 16384;
                           this.availableSpace_ = input.readFloat();
                           break;
                       case 133:
                           this.bitField0_ |= 32768;
                           this.totalSpace_ = input.readFloat();
                           break;
                       case 138:
                           this.bitField0_ |= 65536;
                           this.name_ = input.readBytes();
                           break;
                       case 146:
                           this.bitField0_ |= 131072;
                           this.bluetoothMac_ = input.readBytes();
                           break;
                       case 154:
                           this.bitField0_ |= 262144;
                           this.wifiMac_ = input.readBytes();
                           break;
                       case 162:
                           this.bitField0_ |= 524288;
                           this.modemFirmwareVersion_ = input.readBytes();
                           break;
                       case 170:
                           this.bitField0_ |= 1048576;
                           this.oemInfo_ = input.readBytes();
                           break;
                       case 176:
                           this.bitField0_ |= 2097152;
                           this.dataroamingEnabled_ = input.readBool();
                           break;
                       case 184:
                           this.bitField0_ |= 4194304;
                           this.voiceroamingEnabled_ = input.readBool();
                           break;
                       case 194:
                           this.bitField0_ |= 8388608;
                           this.activesyncDeviceId_ = input.readBytes();
                           break;
                       case 202:
                           this.bitField0_ |= 16777216;
                           this.pushToken_ = input.readBytes();
                           break;
                       case 210:
                           this.bitField0_ |= 33554432;
                           this.pushService_ = input.readBytes();
                           break;
                       case 218:
                           this.bitField0_ |= 67108864;
                           this.sdkVersion_ = input.readBytes();
                           break;
                       case 224: {
                           int rawValue = input.readEnum();
                           Platform value = Platform.valueOf(rawValue);
                           if(value == null) {
                               unknownFields.mergeVarintField(28, rawValue);
                           } else {
                               this.bitField0_ |= 134217728;
                               this.platform_ = value;
                           }
                           break;
                       }
                      default:
                        if (!parseUnknownField(input, unknownFields,
                                               extensionRegistry, tag)) {
                          done = true;
                        }
                        break;
                 }
             }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return DeviceProto.internal_static_com_oblafen_common_proto_Device_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
                     return DeviceProto.internal_static_com_oblafen_common_proto_Device_fieldAccessorTable.ensureFieldAccessorsInitialized(Device.class, Builder.class);
        }

        public static Device getDefaultInstance() {
            return defaultInstance;
        }

        public Device getDefaultInstanceForType() {
                 return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
                 return this.unknownFields;
               }

         public static Parser<Device> PARSER = new AbstractParser<Device>() {

                  public Device parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                           throws InvalidProtocolBufferException {
                         return new Device(input, extensionRegistry);
                  }
        };

        public Parser<Device> getParserForType() {
                 return PARSER;
        }

        public enum Status implements ProtocolMessageEnum {DEFAULT_BLOCKED(0, 0), MANUAL_BLOCKED(1, 1), POLICY_BLOCKED(2, 2), POLICY_ALLOWED(3, 3), MANUAL_ALLOWED(4, 4);

            public static final int DEFAULT_BLOCKED_VALUE = 0;
            public static final int MANUAL_BLOCKED_VALUE = 1;
            public static final int POLICY_BLOCKED_VALUE = 2;
            public static final int POLICY_ALLOWED_VALUE = 3;
            public static final int MANUAL_ALLOWED_VALUE = 4;
            private static Internal.EnumLiteMap<Status> internalValueMap = new Internal.EnumLiteMap<Status>() {
                  public Status findValueByNumber(int number) {
                    return Status.valueOf(number);
                  }
            };
            private static final Status[] VALUES = values();

            public final int getNumber() {
                return this.value;
            }

            public static Status valueOf(int value) {
                Status stat;
                switch(value) {
                case 0:
                    stat = DEFAULT_BLOCKED;
                    break;
                case 1:
                    stat = MANUAL_BLOCKED;
                    break;
                case 2:
                    stat = POLICY_BLOCKED;
                    break;
                case 3:
                    stat = POLICY_ALLOWED;
                    break;
                case 4:
                    stat = MANUAL_ALLOWED;
                    break;
                default:
                    stat = null;
                }

                return stat;
            }

            public static Internal.EnumLiteMap<Status> internalGetValueMap() {
                return internalValueMap;
            }

            public final EnumValueDescriptor getValueDescriptor() {
                return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
            }

            public final EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final EnumDescriptor getDescriptor() {
                return (EnumDescriptor)Device.getDescriptor().getEnumTypes().get(0);
            }

            public static Status valueOf(EnumValueDescriptor desc) {
                if(desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                } else {
                    return VALUES[desc.getIndex()];
                }
            }

            private final int index;
            private final int value;

            private Status(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }


        public enum Ownership implements ProtocolMessageEnum {UNSPECIFIED(0, 0), COMPANY(1, 1), OPTIONAL(2, 2);

            public static final int UNSPECIFIED_VALUE = 0;
            public static final int COMPANY_VALUE = 1;
            public static final int OPTIONAL_VALUE = 2;
            private static Internal.EnumLiteMap<Ownership> internalValueMap = new Internal.EnumLiteMap<Ownership>() {
                public Ownership findValueByNumber(int number) {
                        return Ownership.valueOf(number);
                }
            };
            private static final Ownership[] VALUES = values();

            public final int getNumber() {
               return this.value;
            }

            public static Ownership valueOf(int value) {
               Ownership owner;
               switch(value) {
                   case 0:
                           owner = UNSPECIFIED;
                           break;
                   case 1:
                           owner = COMPANY;
                           break;
                   case 2:
                           owner = OPTIONAL;
                           break;
                   default:
                           owner = null;
               }

               return owner;
            }

            public static Internal.EnumLiteMap<Ownership> internalGetValueMap() {
               return internalValueMap;
            }

            public final EnumValueDescriptor getValueDescriptor() {
               return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
            }

            public final EnumDescriptor getDescriptorForType() {
               return getDescriptor();
            }

            public static final EnumDescriptor getDescriptor() {
               return (EnumDescriptor)Device.getDescriptor().getEnumTypes().get(1);
            }

            public static Ownership valueOf(EnumValueDescriptor desc) {
               if(desc.getType() != getDescriptor()) {
                       throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
               } else {
                       return VALUES[desc.getIndex()];
               }
            }

            private final int index;
            private final int value;

            private Ownership(int index, int value) {
               this.index = index;
               this.value = value;
            }
        }

        public enum Platform implements ProtocolMessageEnum {UNKNOWN(0, 0), ANDROID(1, 1), IOS(2, 2);

           public static final int UNKNOWN_VALUE = 0;
           public static final int ANDROID_VALUE = 1;
           public static final int IOS_VALUE = 2;
           private static Internal.EnumLiteMap<Platform> internalValueMap = new Internal.EnumLiteMap<Platform>() {
               public Platform findValueByNumber(int number) {
                   return Platform.valueOf(number);
               }
           };
           private static final Platform[] VALUES = values();

           public final int getNumber() {
               return this.value;
           }

           public static Platform valueOf(int value) {
               Platform plat;
               switch(value) {
                   case 0:
                           plat = UNKNOWN;
                           break;
                   case 1:
                           plat = ANDROID;
                           break;
                   case 2:
                           plat = IOS;
                           break;
                   default:
                           plat = null;
               }

               return plat;
           }

           public static Internal.EnumLiteMap<Platform> internalGetValueMap() {
               return internalValueMap;
           }

           public final EnumValueDescriptor getValueDescriptor() {
               return (EnumValueDescriptor)getDescriptor().getValues().get(this.index);
           }

           public final EnumDescriptor getDescriptorForType() {
               return getDescriptor();
           }

           public static final EnumDescriptor getDescriptor() {
               return (EnumDescriptor)Device.getDescriptor().getEnumTypes().get(2);
           }

           public static Platform valueOf(EnumValueDescriptor desc) {
               if(desc.getType() != getDescriptor()) {
                  throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
               } else {
                  return VALUES[desc.getIndex()];
               }
           }

           private final int index;
           private final int value;

           private Platform(int index, int value) {
               this.index = index;
               this.value = value;
           }
        }

        private int bitField0_;
        public static final int IMEI_FIELD_NUMBER = 1;
        private Object imei_;
        public static final int MODELID_FIELD_NUMBER = 2;
        private long modelId_;
        public static final int SECUREPHONEAPPVERSION_FIELD_NUMBER = 3;
        private Object securephoneAppVersion_;
        public static final int ACTIVESYNCSTATUS_FIELD_NUMBER = 4;
        private Status activeSyncStatus_;
        public static final int SPINSTALLED_FIELD_NUMBER = 5;
        private boolean spInstalled_;
        public static final int ID_FIELD_NUMBER = 6;
        private long id_;
        public static final int ACCOUNTID_FIELD_NUMBER = 7;
        private long accountId_;
        public static final int ADDEDDATEEPOCH_FIELD_NUMBER = 8;
        private long addedDateEpoch_;
        public static final int PURCHASEDATEEPOCH_FIELD_NUMBER = 9;
        private long purchaseDateEpoch_;
        public static final int DELIVEREDDATEEPOCH_FIELD_NUMBER = 10;
        private long deliveredDateEpoch_;
        public static final int SERIALNUMBER_FIELD_NUMBER = 11;
        private Object serialnumber_;
        public static final int OWNER_FIELD_NUMBER = 12;
        private Ownership owner_;
        public static final int NOTES_FIELD_NUMBER = 13;
        private Object notes_;
        public static final int OSVERSION_FIELD_NUMBER = 14;
        private Object osVersion_;
        public static final int AVAILABLESPACE_FIELD_NUMBER = 15;
        private float availableSpace_;
        public static final int TOTALSPACE_FIELD_NUMBER = 16;
        private float totalSpace_;
        public static final int NAME_FIELD_NUMBER = 17;
        private Object name_;
        public static final int BLUETOOTHMAC_FIELD_NUMBER = 18;
        private Object bluetoothMac_;
        public static final int WIFIMAC_FIELD_NUMBER = 19;
        private Object wifiMac_;
        public static final int MODEMFIRMWAREVERSION_FIELD_NUMBER = 20;
        private Object modemFirmwareVersion_;
        public static final int OEMINFO_FIELD_NUMBER = 21;
        private Object oemInfo_;
        public static final int DATAROAMINGENABLED_FIELD_NUMBER = 22;
        private boolean dataroamingEnabled_;
        public static final int VOICEROAMINGENABLED_FIELD_NUMBER = 23;
        private boolean voiceroamingEnabled_;
        public static final int ACTIVESYNCDEVICEID_FIELD_NUMBER = 24;
        private Object activesyncDeviceId_;
        public static final int PUSHTOKEN_FIELD_NUMBER = 25;
        private Object pushToken_;
        public static final int PUSHSERVICE_FIELD_NUMBER = 26;
        private Object pushService_;
        public static final int SDKVERSION_FIELD_NUMBER = 27;
        private Object sdkVersion_;
        public static final int PLATFORM_FIELD_NUMBER = 28;
        private Platform platform_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
		private static final long MODEL_ID_DEFAULT_VALUE = 0L;
		private static final long ID_DEFAULT_VALUE = 0L;
		private static final long ACCOUNT_ID_DEFAULT_VALUE = 0L;
		private static final long ADDED_DATE_EPOCH_DEFAULT_VALUE = 0L;
		private static final long PURCHASE_DATE_EPOCH_DEFAULT_VALUE = 0L;
		private static final long DELIVERED_DATE_EPOCH_DEFAULT_VALUE = 0L;

        public boolean hasImei() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getImei() {
            Object ref = this.imei_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.imei_ = s;
                }
                return s;
            }
        }

        public ByteString getImeiBytes() {
            Object ref = this.imei_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.imei_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasModelId() {
            return (this.bitField0_ & 2) == 2;
        }

        public long getModelId() {
            return this.modelId_;
        }

        public boolean hasSecurephoneAppVersion() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getSecurephoneAppVersion() {
            Object ref = this.securephoneAppVersion_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.securephoneAppVersion_ = s;
                }
                return s;
            }
        }

        public ByteString getSecurephoneAppVersionBytes() {
            Object ref = this.securephoneAppVersion_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.securephoneAppVersion_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasActiveSyncStatus() {
            return (this.bitField0_ & 8) == 8;
        }

        public Status getActiveSyncStatus() {
            return this.activeSyncStatus_;
        }

        public boolean hasSpInstalled() {
            return (this.bitField0_ & 16) == 16;
        }

        public boolean getSpInstalled() {
            return this.spInstalled_;
        }

        public boolean hasId() {
            return (this.bitField0_ & 32) == 32;
        }

        public long getId() {
            return this.id_;
        }

        public boolean hasAccountId() {
            return (this.bitField0_ & 64) == 64;
        }

        public long getAccountId() {
            return this.accountId_;
        }

        public boolean hasAddedDateEpoch() {
            return (this.bitField0_ & 128) == 128;
        }

        public long getAddedDateEpoch() {
            return this.addedDateEpoch_;
        }

        public boolean hasPurchaseDateEpoch() {
            return (this.bitField0_ & 256) == 256;
        }

        public long getPurchaseDateEpoch() {
            return this.purchaseDateEpoch_;
        }

        public boolean hasDeliveredDateEpoch() {
            return (this.bitField0_ & 512) == 512;
        }

        public long getDeliveredDateEpoch() {
            return this.deliveredDateEpoch_;
        }

        public boolean hasSerialnumber() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public String getSerialnumber() {
            Object ref = this.serialnumber_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.serialnumber_ = s;
                }
                return s;
            }
        }

        public ByteString getSerialnumberBytes() {
            Object ref = this.serialnumber_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.serialnumber_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasOwner() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public Ownership getOwner() {
            return this.owner_;
        }

        public boolean hasNotes() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public String getNotes() {
            Object ref = this.notes_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.notes_ = s;
                }
                return s;
            }
        }

        public ByteString getNotesBytes() {
            Object ref = this.notes_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.notes_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasOsVersion() {
            return (this.bitField0_ & 8192) == 8192;
        }

        public String getOsVersion() {
            Object ref = this.osVersion_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.osVersion_ = s;
                }
                return s;
            }
        }

        public ByteString getOsVersionBytes() {
            Object ref = this.osVersion_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.osVersion_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasAvailableSpace() {
            return (this.bitField0_ & 16384) == 16384;
        }

        public float getAvailableSpace() {
            return this.availableSpace_;
        }

        public boolean hasTotalSpace() {
            return (this.bitField0_ & 32768) == 32768;
        }

        public float getTotalSpace() {
            return this.totalSpace_;
        }

        public boolean hasName() {
            return (this.bitField0_ & 65536) == 65536;
        }

        public String getName() {
            Object ref = this.name_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.name_ = s;
                }
                return s;
            }
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasBluetoothMac() {
            return (this.bitField0_ & 131072) == 131072;
        }

        public String getBluetoothMac() {
            Object ref = this.bluetoothMac_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.bluetoothMac_ = s;
                }
                return s;
            }
        }

        public ByteString getBluetoothMacBytes() {
            Object ref = this.bluetoothMac_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.bluetoothMac_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasWifiMac() {
            return (this.bitField0_ & 262144) == 262144;
        }

        public String getWifiMac() {
            Object ref = this.wifiMac_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.wifiMac_ = s;
                }
                return s;
            }
        }

        public ByteString getWifiMacBytes() {
            Object ref = this.wifiMac_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.wifiMac_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasModemFirmwareVersion() {
            return (this.bitField0_ & 524288) == 524288;
        }

        public String getModemFirmwareVersion() {
            Object ref = this.modemFirmwareVersion_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.modemFirmwareVersion_ = s;
                }
                return s;
            }
        }

        public ByteString getModemFirmwareVersionBytes() {
            Object ref = this.modemFirmwareVersion_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.modemFirmwareVersion_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasOemInfo() {
            return (this.bitField0_ & 1048576) == 1048576;
        }

        public String getOemInfo() {
            Object ref = this.oemInfo_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.oemInfo_ = s;
                }
                return s;
            }
        }

        public ByteString getOemInfoBytes() {
            Object ref = this.oemInfo_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.oemInfo_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasDataroamingEnabled() {
            return (this.bitField0_ & 2097152) == 2097152;
        }

        public boolean getDataroamingEnabled() {
            return this.dataroamingEnabled_;
        }

        public boolean hasVoiceroamingEnabled() {
            return (this.bitField0_ & 4194304) == 4194304;
        }

        public boolean getVoiceroamingEnabled() {
            return this.voiceroamingEnabled_;
        }

        public boolean hasActivesyncDeviceId() {
            return (this.bitField0_ & 8388608) == 8388608;
        }

        public String getActivesyncDeviceId() {
            Object ref = this.activesyncDeviceId_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.activesyncDeviceId_ = s;
                }
                return s;
            }
        }

        public ByteString getActivesyncDeviceIdBytes() {
            Object ref = this.activesyncDeviceId_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.activesyncDeviceId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasPushToken() {
            return (this.bitField0_ & 16777216) == 16777216;
        }

        public String getPushToken() {
            Object ref = this.pushToken_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.pushToken_ = s;
                }
                return s;
            }
        }

        public ByteString getPushTokenBytes() {
            Object ref = this.pushToken_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.pushToken_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasPushService() {
            return (this.bitField0_ & 33554432) == 33554432;
        }

        public String getPushService() {
            Object ref = this.pushService_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.pushService_ = s;
                }
                return s;
            }
        }

        public ByteString getPushServiceBytes() {
            Object ref = this.pushService_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.pushService_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasSdkVersion() {
            return (this.bitField0_ & 67108864) == 67108864;
        }

        public String getSdkVersion() {
            Object ref = this.sdkVersion_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(bs.isValidUtf8()) {
                    this.sdkVersion_ = s;
                }
                return s;
            }
        }

        public ByteString getSdkVersionBytes() {
            Object ref = this.sdkVersion_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sdkVersion_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasPlatform() {
            return (this.bitField0_ & 134217728) == 134217728;
        }

        public Platform getPlatform() {
            return this.platform_;
        }

        private void initFields() {
            this.imei_ = "";
            this.modelId_ = MODEL_ID_DEFAULT_VALUE;
            this.securephoneAppVersion_ = "";
            this.activeSyncStatus_ = Status.DEFAULT_BLOCKED;
            this.spInstalled_ = false;
            this.id_ = ID_DEFAULT_VALUE;
            this.accountId_ = ACCOUNT_ID_DEFAULT_VALUE ;
            this.addedDateEpoch_ = ADDED_DATE_EPOCH_DEFAULT_VALUE ;
            this.purchaseDateEpoch_ = PURCHASE_DATE_EPOCH_DEFAULT_VALUE;
            this.deliveredDateEpoch_ = DELIVERED_DATE_EPOCH_DEFAULT_VALUE;
            this.serialnumber_ = "";
            this.owner_ = Ownership.UNSPECIFIED;
            this.notes_ = "";
            this.osVersion_ = "";
            this.availableSpace_ = 0.0F;
            this.totalSpace_ = 0.0F;
            this.name_ = "";
            this.bluetoothMac_ = "";
            this.wifiMac_ = "";
            this.modemFirmwareVersion_ = "";
            this.oemInfo_ = "";
            this.dataroamingEnabled_ = false;
            this.voiceroamingEnabled_ = false;
            this.activesyncDeviceId_ = "";
            this.pushToken_ = "";
            this.pushService_ = "";
            this.sdkVersion_ = "";
            this.platform_ = Platform.UNKNOWN;
         }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized != -1) {
                return isInitialized == 1;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getImeiBytes());
            }

            if((this.bitField0_ & 2) == 2) {
                output.writeInt64(2, this.modelId_);
            }

            if((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getSecurephoneAppVersionBytes());
            }

            if((this.bitField0_ & 8) == 8) {
               output.writeEnum(4, this.activeSyncStatus_.getNumber());
            }

            if((this.bitField0_ & 16) == 16) {
                output.writeBool(5, this.spInstalled_);
            }

            if((this.bitField0_ & 32) == 32) {
                output.writeInt64(6, this.id_);
            }

            if((this.bitField0_ & 64) == 64) {
                output.writeInt64(7, this.accountId_);
            }

            if((this.bitField0_ & 128) == 128) {
                output.writeInt64(8, this.addedDateEpoch_);
            }

            if((this.bitField0_ & 256) == 256) {
                output.writeInt64(9, this.purchaseDateEpoch_);
            }

           if((this.bitField0_ & 512) == 512) {
                output.writeInt64(10, this.deliveredDateEpoch_);
            }

            if((this.bitField0_ & 1024) == 1024) {
                output.writeBytes(11, this.getSerialnumberBytes());
            }

            if((this.bitField0_ & 2048) == 2048) {
                output.writeEnum(12, this.owner_.getNumber());
            }

            if((this.bitField0_ & 4096) == 4096) {
                output.writeBytes(13, this.getNotesBytes());
            }

            if((this.bitField0_ & 8192) == 8192) {
                output.writeBytes(14, this.getOsVersionBytes());
            }

            if((this.bitField0_ & 16384) == 16384) {
                output.writeFloat(15, this.availableSpace_);
            }

            if((this.bitField0_ & 32768) == 32768) {
                output.writeFloat(16, this.totalSpace_);
            }

            if((this.bitField0_ & 65536) == 65536) {
                output.writeBytes(17, this.getNameBytes());
            }

            if((this.bitField0_ & 131072) == 131072) {
                output.writeBytes(18, this.getBluetoothMacBytes());
            }

            if((this.bitField0_ & 262144) == 262144) {
                output.writeBytes(19, this.getWifiMacBytes());
            }

            if((this.bitField0_ & 524288) == 524288) {
                output.writeBytes(20, this.getModemFirmwareVersionBytes());
            }

            if((this.bitField0_ & 1048576) == 1048576) {
                output.writeBytes(21, this.getOemInfoBytes());
            }

            if((this.bitField0_ & 2097152) == 2097152) {
                output.writeBool(22, this.dataroamingEnabled_);
            }

            if((this.bitField0_ & 4194304) == 4194304) {
                output.writeBool(23, this.voiceroamingEnabled_);
            }

            if((this.bitField0_ & 8388608) == 8388608) {
                output.writeBytes(24, this.getActivesyncDeviceIdBytes());
            }

            if((this.bitField0_ & 16777216) == 16777216) {
                output.writeBytes(25, this.getPushTokenBytes());
            }

            if((this.bitField0_ & 33554432) == 33554432) {
                output.writeBytes(26, this.getPushServiceBytes());
            }

            if((this.bitField0_ & 67108864) == 67108864) {
                output.writeBytes(27, this.getSdkVersionBytes());
            }

            if((this.bitField0_ & 134217728) == 134217728) {
                output.writeEnum(28, this.platform_.getNumber());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getImeiBytes());
                }

                if((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeInt64Size(2, this.modelId_);
                }

                if((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.getSecurephoneAppVersionBytes());
                }

                if((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeEnumSize(4, this.activeSyncStatus_.getNumber());
                }

                if((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeBoolSize(5, this.spInstalled_);
                }

                if((this.bitField0_ & 32) == 32) {
                    size += CodedOutputStream.computeInt64Size(6, this.id_);
                }

                if((this.bitField0_ & 64) == 64) {
                    size += CodedOutputStream.computeInt64Size(7, this.accountId_);
                }

                if((this.bitField0_ & 128) == 128) {
                    size += CodedOutputStream.computeInt64Size(8, this.addedDateEpoch_);
                }

                if((this.bitField0_ & 256) == 256) {
                    size += CodedOutputStream.computeInt64Size(9, this.purchaseDateEpoch_);
                }

                if((this.bitField0_ & 512) == 512) {
                    size += CodedOutputStream.computeInt64Size(10, this.deliveredDateEpoch_);
                }

                if((this.bitField0_ & 1024) == 1024) {
                    size += CodedOutputStream.computeBytesSize(11, this.getSerialnumberBytes());
                }

                if((this.bitField0_ & 2048) == 2048) {
                    size += CodedOutputStream.computeEnumSize(12, this.owner_.getNumber());
                }

                if((this.bitField0_ & 4096) == 4096) {
                    size += CodedOutputStream.computeBytesSize(13, this.getNotesBytes());
                }

                if((this.bitField0_ & 8192) == 8192) {
                    size += CodedOutputStream.computeBytesSize(14, this.getOsVersionBytes());
                }

                if((this.bitField0_ & 16384) == 16384) {
                    size += CodedOutputStream.computeFloatSize(15, this.availableSpace_);
                }

                if((this.bitField0_ & 32768) == 32768) {
                    size += CodedOutputStream.computeFloatSize(16, this.totalSpace_);
                }

                if((this.bitField0_ & 65536) == 65536) {
                    size += CodedOutputStream.computeBytesSize(17, this.getNameBytes());
                }

                if((this.bitField0_ & 131072) == 131072) {
                    size += CodedOutputStream.computeBytesSize(18, this.getBluetoothMacBytes());
                }

                if((this.bitField0_ & 262144) == 262144) {
                    size += CodedOutputStream.computeBytesSize(19, this.getWifiMacBytes());
                }

                if((this.bitField0_ & 524288) == 524288) {
                    size += CodedOutputStream.computeBytesSize(20, this.getModemFirmwareVersionBytes());
                }

                if((this.bitField0_ & 1048576) == 1048576) {
                    size += CodedOutputStream.computeBytesSize(21, this.getOemInfoBytes());
                }

                if((this.bitField0_ & 2097152) == 2097152) {
                    size += CodedOutputStream.computeBoolSize(22, this.dataroamingEnabled_);
                }

                if((this.bitField0_ & 4194304) == 4194304) {
                    size += CodedOutputStream.computeBoolSize(23, this.voiceroamingEnabled_);
                }

                if((this.bitField0_ & 8388608) == 8388608) {
                    size += CodedOutputStream.computeBytesSize(24, this.getActivesyncDeviceIdBytes());
                }

                if((this.bitField0_ & 16777216) == 16777216) {
                    size += CodedOutputStream.computeBytesSize(25, this.getPushTokenBytes());
                }

                if((this.bitField0_ & 33554432) == 33554432) {
                    size += CodedOutputStream.computeBytesSize(26, this.getPushServiceBytes());
                }

                if((this.bitField0_ & 67108864) == 67108864) {
                    size += CodedOutputStream.computeBytesSize(27, this.getSdkVersionBytes());
                }

                 if((this.bitField0_ & 134217728) == 134217728) {
                    size += CodedOutputStream.computeEnumSize(28, this.platform_.getNumber());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Device parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Device parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Device parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Device parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Device parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Device parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Device parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Device parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Device parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Device parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Device prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements DeviceOrBuilder {

            private int bitField0_;
            private Object imei_;
            private long modelId_;
            private Object securephoneAppVersion_;
            private Status activeSyncStatus_;
            private boolean spInstalled_;
            private long id_;
            private long accountId_;
            private long addedDateEpoch_;
            private long purchaseDateEpoch_;
            private long deliveredDateEpoch_;
            private Object serialnumber_;
            private Ownership owner_;
            private Object notes_;
            private Object osVersion_;
            private float availableSpace_;
            private float totalSpace_;
            private Object name_;
            private Object bluetoothMac_;
            private Object wifiMac_;
            private Object modemFirmwareVersion_;
            private Object oemInfo_;
            private boolean dataroamingEnabled_;
            private boolean voiceroamingEnabled_;
            private Object activesyncDeviceId_;
            private Object pushToken_;
            private Object pushService_;
            private Object sdkVersion_;
            private Platform platform_;

             public static final Descriptor getDescriptor() {
                 return DeviceProto.internal_static_com_oblafen_common_proto_Device_descriptor;
             }

             protected FieldAccessorTable internalGetFieldAccessorTable() {
                  return DeviceProto.internal_static_com_oblafen_common_proto_Device_fieldAccessorTable.ensureFieldAccessorsInitialized(Device.class, Builder.class);
            }

            private Builder() {
               this.imei_ = "";
               this.securephoneAppVersion_ = "";
               this.activeSyncStatus_ = Status.DEFAULT_BLOCKED;
               this.serialnumber_ = "";
               this.owner_ = Ownership.UNSPECIFIED;
               this.notes_ = "";
               this.osVersion_ = "";
               this.name_ = "";
               this.bluetoothMac_ = "";
               this.wifiMac_ = "";
               this.modemFirmwareVersion_ = "";
               this.oemInfo_ = "";
               this.activesyncDeviceId_ = "";
               this.pushToken_ = "";
               this.pushService_ = "";
               this.sdkVersion_ = "";
               this.platform_ = Platform.UNKNOWN;
               this.maybeForceBuilderInitialization();
             }

            private Builder(BuilderParent parent) {
               super(parent);
               this.imei_ = "";
               this.securephoneAppVersion_ = "";
               this.activeSyncStatus_ = Status.DEFAULT_BLOCKED;
               this.serialnumber_ = "";
               this.owner_ = Ownership.UNSPECIFIED;
               this.notes_ = "";
               this.osVersion_ = "";
               this.name_ = "";
               this.bluetoothMac_ = "";
               this.wifiMac_ = "";
               this.modemFirmwareVersion_ = "";
               this.oemInfo_ = "";
               this.activesyncDeviceId_ = "";
               this.pushToken_ = "";
               this.pushService_ = "";
               this.sdkVersion_ = "";
               this.platform_ = Platform.UNKNOWN;
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
              if(alwaysUseFieldBuilders) {
            }

          }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.imei_ = "";
                this.bitField0_ &= -2;
                this.modelId_ = MODEL_ID_DEFAULT_VALUE;
                this.bitField0_ &= -3;
                this.securephoneAppVersion_ = "";
                this.bitField0_ &= -5;
                this.activeSyncStatus_ = Status.DEFAULT_BLOCKED;
                this.bitField0_ &= -9;
                this.spInstalled_ = false;
                this.bitField0_ &= -17;
                this.id_ = ID_DEFAULT_VALUE;
                this.bitField0_ &= -33;
                this.accountId_ = ACCOUNT_ID_DEFAULT_VALUE;
                this.bitField0_ &= -65;
                this.addedDateEpoch_ = ADDED_DATE_EPOCH_DEFAULT_VALUE;
                this.bitField0_ &= -129;
                this.purchaseDateEpoch_ = PURCHASE_DATE_EPOCH_DEFAULT_VALUE;
                this.bitField0_ &= -257;
                this.deliveredDateEpoch_ = DELIVERED_DATE_EPOCH_DEFAULT_VALUE;
                this.bitField0_ &= -513;
                this.serialnumber_ = "";
                this.bitField0_ &= -1025;
                this.owner_ = Ownership.UNSPECIFIED;
                this.bitField0_ &= -2049;
                this.notes_ = "";
                this.bitField0_ &= -4097;
                this.osVersion_ = "";
                this.bitField0_ &= -8193;
                this.availableSpace_ = 0.0F;
                this.bitField0_ &= -16385;
                this.totalSpace_ = 0.0F;
                this.bitField0_ &= -32769;
                this.name_ = "";
                this.bitField0_ &= -65537;
                this.bluetoothMac_ = "";
                this.bitField0_ &= -131073;
                this.wifiMac_ = "";
                this.bitField0_ &= -262145;
                this.modemFirmwareVersion_ = "";
                this.bitField0_ &= -524289;
                this.oemInfo_ = "";
                this.bitField0_ &= -1048577;
                this.dataroamingEnabled_ = false;
                this.bitField0_ &= -2097153;
                this.voiceroamingEnabled_ = false;
                this.bitField0_ &= -4194305;
                this.activesyncDeviceId_ = "";
                this.bitField0_ &= -8388609;
                this.pushToken_ = "";
                this.bitField0_ &= -16777217;
                this.pushService_ = "";
                this.bitField0_ &= -33554433;
                this.sdkVersion_ = "";
                this.bitField0_ &= -67108865;
                this.platform_ = Platform.UNKNOWN;
                this.bitField0_ &= -134217729;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptor getDescriptorForType() {
                return DeviceProto.internal_static_com_oblafen_common_proto_Device_descriptor;
            }

            public Device getDefaultInstanceForType() {
                 return Device.getDefaultInstance();
            }

             public Device build() {
               Device result = this.buildPartial();
               if(!result.isInitialized()) {
                throw newUninitializedMessageException(result);
               } else {
                     return result;
               }
            }

             public Device buildPartial() {
               Device result = new Device(this);
               int from_bitField0_ = this.bitField0_;
               int to_bitField0_ = 0;
                if((from_bitField0_ & 1) == 1) {
                   to_bitField0_ |= 1;
                }

               result.imei_ = this.imei_;
               if((from_bitField0_ & 2) == 2) {
                   to_bitField0_ |= 2;
               }
               result.modelId_ = this.modelId_;
               if((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
               }
               result.securephoneAppVersion_ = this.securephoneAppVersion_;
               if((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
               }
               result.activeSyncStatus_ = this.activeSyncStatus_;
               if((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
               }
              result.spInstalled_ = this.spInstalled_;
               if((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
              }
              result.id_ = this.id_;
              if((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
              }
              result.accountId_ = this.accountId_;
              if((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
              }
               result.addedDateEpoch_ = this.addedDateEpoch_;

               if((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
               }
               result.purchaseDateEpoch_ = this.purchaseDateEpoch_;
               if((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
               }
               result.deliveredDateEpoch_ = this.deliveredDateEpoch_;
               if((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
               }
               result.serialnumber_ = this.serialnumber_;
               if((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 2048;
               }
               result.owner_ = this.owner_;
               if((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 4096;
               }
               result.notes_ = this.notes_;
               if((from_bitField0_ & 8192) == 8192) {
                    to_bitField0_ |= 8192;
              }
              result.osVersion_ = this.osVersion_;
              if((from_bitField0_ & 16384) == 16384) {
                    to_bitField0_ |= 16384;
              }
               result.availableSpace_ = this.availableSpace_;
               if((from_bitField0_ & 32768) == 32768) {
                   to_bitField0_ |= 32768;
               }
               result.totalSpace_ = this.totalSpace_;
               if((from_bitField0_ & 65536) == 65536) {
                  to_bitField0_ |= 65536;
              }
              result.name_ = this.name_;
              if((from_bitField0_ & 131072) == 131072) {
                     to_bitField0_ |= 131072;
              }
              result.bluetoothMac_ = this.bluetoothMac_;
              if((from_bitField0_ & 262144) == 262144) {
                     to_bitField0_ |= 262144;
              }
              result.wifiMac_ = this.wifiMac_;
              if((from_bitField0_ & 524288) == 524288) {
                     to_bitField0_ |= 524288;
              }
               result.modemFirmwareVersion_ = this.modemFirmwareVersion_;
               if((from_bitField0_ & 1048576) == 1048576) {
                    to_bitField0_ |= 1048576;
              }
              result.oemInfo_ = this.oemInfo_;
              if((from_bitField0_ & 2097152) == 2097152) {
                    to_bitField0_ |= 2097152;
              }
              result.dataroamingEnabled_ = this.dataroamingEnabled_;
               if((from_bitField0_ & 4194304) == 4194304) {
                    to_bitField0_ |= 4194304;
              }
               result.voiceroamingEnabled_ = this.voiceroamingEnabled_;
               if((from_bitField0_ & 8388608) == 8388608) {
                    to_bitField0_ |= 8388608;
               }
               result.activesyncDeviceId_ = this.activesyncDeviceId_;
               if((from_bitField0_ & 16777216) == 16777216) {
                    to_bitField0_ |= 16777216;
               }
               result.pushToken_ = this.pushToken_;
               if((from_bitField0_ & 33554432) == 33554432) {
                     to_bitField0_ |= 33554432;
               }
               result.pushService_ = this.pushService_;
               if((from_bitField0_ & 67108864) == 67108864) {
                     to_bitField0_ |= 67108864;
               }
               result.sdkVersion_ = this.sdkVersion_;
               if((from_bitField0_ & 134217728) == 134217728) {
                     to_bitField0_ |= 134217728;
              }
               result.platform_ = this.platform_;
               result.bitField0_ = to_bitField0_;
               this.onBuilt();
               return result;
            }

            public Builder mergeFrom(Message other) {
               if(other instanceof Device) {
                     return this.mergeFrom((Device)other);
                } else {
                     super.mergeFrom(other);
                    return this;
                }
           }

            public Builder mergeFrom(Device other) {
              if(other != Device.getDefaultInstance()) {
                    if(other.hasImei()) {
                        this.bitField0_ |= 1;
                        this.imei_ = other.imei_;
                        this.onChanged();
                    }

                  if(other.hasModelId()) {
                        this.setModelId(other.getModelId());
                  }

                    if(other.hasSecurephoneAppVersion()) {
                        this.bitField0_ |= 4;
                        this.securephoneAppVersion_ = other.securephoneAppVersion_;
                        this.onChanged();
                    }

                    if(other.hasActiveSyncStatus()) {
                        this.setActiveSyncStatus(other.getActiveSyncStatus());
                    }

                   if(other.hasSpInstalled()) {
                        this.setSpInstalled(other.getSpInstalled());
                    }

                   if(other.hasId()) {
                        this.setId(other.getId());
                    }

                   if(other.hasAccountId()) {
                        this.setAccountId(other.getAccountId());
                    }

                    if(other.hasAddedDateEpoch()) {
                        this.setAddedDateEpoch(other.getAddedDateEpoch());
                    }

                   if(other.hasPurchaseDateEpoch()) {
                        this.setPurchaseDateEpoch(other.getPurchaseDateEpoch());
                   }

                   if(other.hasDeliveredDateEpoch()) {
                        this.setDeliveredDateEpoch(other.getDeliveredDateEpoch());
                   }

                   if(other.hasSerialnumber()) {
                        this.bitField0_ |= 1024;
                        this.serialnumber_ = other.serialnumber_;
                        this.onChanged();
                   }

                    if(other.hasOwner()) {
                        this.setOwner(other.getOwner());
                    }

                   if(other.hasNotes()) {
                        this.bitField0_ |= 4096;
                        this.notes_ = other.notes_;
                        this.onChanged();
                    }

                    if(other.hasOsVersion()) {
                        this.bitField0_ |= 8192;
                        this.osVersion_ = other.osVersion_;
                        this.onChanged();
                    }

                    if(other.hasAvailableSpace()) {
                        this.setAvailableSpace(other.getAvailableSpace());
                    }

                   if(other.hasTotalSpace()) {
                        this.setTotalSpace(other.getTotalSpace());
                    }

                    if(other.hasName()) {
                        this.bitField0_ |= 65536;
                        this.name_ = other.name_;
                        this.onChanged();
                    }

                  if(other.hasBluetoothMac()) {
                        this.bitField0_ |= 131072;
                        this.bluetoothMac_ = other.bluetoothMac_;
                        this.onChanged();
                   }

                   if(other.hasWifiMac()) {
                        this.bitField0_ |= 262144;
                        this.wifiMac_ = other.wifiMac_;
                        this.onChanged();
                    }

                    if(other.hasModemFirmwareVersion()) {
                        this.bitField0_ |= 524288;
                        this.modemFirmwareVersion_ = other.modemFirmwareVersion_;
                        this.onChanged();
                    }

                    if(other.hasOemInfo()) {
                        this.bitField0_ |= 1048576;
                        this.oemInfo_ = other.oemInfo_;
                        this.onChanged();
                    }

                    if(other.hasDataroamingEnabled()) {
                        this.setDataroamingEnabled(other.getDataroamingEnabled());
                    }

                   if(other.hasVoiceroamingEnabled()) {
                        this.setVoiceroamingEnabled(other.getVoiceroamingEnabled());
                    }

                    if(other.hasActivesyncDeviceId()) {
                        this.bitField0_ |= 8388608;
                        this.activesyncDeviceId_ = other.activesyncDeviceId_;
                        this.onChanged();
                    }

                    if(other.hasPushToken()) {
                        this.bitField0_ |= 16777216;
                        this.pushToken_ = other.pushToken_;
                        this.onChanged();
                    }

                    if(other.hasPushService()) {
                        this.bitField0_ |= 33554432;
                        this.pushService_ = other.pushService_;
                        this.onChanged();
                    }

                    if(other.hasSdkVersion()) {
                           this.bitField0_ |= 67108864;
                           this.sdkVersion_ = other.sdkVersion_;
                           this.onChanged();
                    }

                    if(other.hasPlatform()) {
                           this.setPlatform(other.getPlatform());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               Device parsedMessage = null;
               try {
                parsedMessage = Device.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Device)e.getUnfinishedMessage();
                throw e;
               } finally {
                if(parsedMessage != null) {
                   this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasImei() {
                return (this.bitField0_ & 1) == 1;
            }

            public String getImei() {
                Object ref = this.imei_;
                if(!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.imei_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getImeiBytes() {
                Object ref = this.imei_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.imei_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Builder setImei(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.imei_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearImei() {
                this.bitField0_ &= -2;
                this.imei_ = Device.getDefaultInstance().getImei();
                this.onChanged();
                return this;
            }

            public Builder setImeiBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.imei_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasModelId() {
                return (this.bitField0_ & 2) == 2;
            }

            public long getModelId() {
                return this.modelId_;
            }

            public Builder setModelId(long value) {
                this.bitField0_ |= 2;
                this.modelId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearModelId() {
                this.bitField0_ &= -3;
                this.modelId_ = MODEL_ID_DEFAULT_VALUE;
                this.onChanged();
                return this;
            }

            public boolean hasSecurephoneAppVersion() {
                return (this.bitField0_ & 4) == 4;
           }

           public String getSecurephoneAppVersion() {
                Object ref = this.securephoneAppVersion_;
                if(!(ref instanceof String)) {
                      String s = ((ByteString)ref).toStringUtf8();
                      this.securephoneAppVersion_ = s;
                      return s;
                } else {
                      return (String)ref;
                 }
           }

            public ByteString getSecurephoneAppVersionBytes() {
                  Object ref = this.securephoneAppVersion_;
                  if(ref instanceof String) {
                      ByteString b = ByteString.copyFromUtf8((String)ref);
                      this.securephoneAppVersion_ = b;
                      return b;
                  } else {
                      return (ByteString)ref;
                 }
            }

            public Builder setSecurephoneAppVersion(String value) {
                if(value == null) {
                      throw new NullPointerException();
                } else {
                      this.bitField0_ |= 4;
                       this.securephoneAppVersion_ = value;
                      this.onChanged();
                      return this;
                 }
           }

           public Builder clearSecurephoneAppVersion() {
                 this.bitField0_ &= -5;
                 this.securephoneAppVersion_ = Device.getDefaultInstance().getSecurephoneAppVersion();
                 this.onChanged();
                 return this;
             }

            public Builder setSecurephoneAppVersionBytes(ByteString value) {
                  if(value == null) {
                      throw new NullPointerException();
                  } else {
                      this.bitField0_ |= 4;
                       this.securephoneAppVersion_ = value;
                      this.onChanged();
                      return this;
                 }
            }

            public boolean hasActiveSyncStatus() {
                 return (this.bitField0_ & 8) == 8;
            }

            public Status getActiveSyncStatus() {
                 return this.activeSyncStatus_;
            }

            public Builder setActiveSyncStatus(Status value) {
                  if(value == null) {
                      throw new NullPointerException();
                  } else {
                      this.bitField0_ |= 8;
                      this.activeSyncStatus_ = value;
                      this.onChanged();
                      return this;
                  }
            }

             public Builder clearActiveSyncStatus() {
                  this.bitField0_ &= -9;
                  this.activeSyncStatus_ = Status.DEFAULT_BLOCKED;
                  this.onChanged();
                  return this;
             }

            public boolean hasSpInstalled() {
                return (this.bitField0_ & 16) == 16;
            }

            public boolean getSpInstalled() {
                return this.spInstalled_;
            }

            public Builder setSpInstalled(boolean value) {
                this.bitField0_ |= 16;
                this.spInstalled_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearSpInstalled() {
                this.bitField0_ &= -17;
                this.spInstalled_ = false;
                this.onChanged();
                return this;
            }

            public boolean hasId() {
                return (this.bitField0_ & 32) == 32;
            }

           public long getId() {
                return this.id_;
              }

           public Builder setId(long value) {
                this.bitField0_ |= 32;
                this.id_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearId() {
                this.bitField0_ &= -33;
                this.id_ = ID_DEFAULT_VALUE;
                this.onChanged();
                return this;
            }

            public boolean hasAccountId() {
                    return (this.bitField0_ & 64) == 64;
            }

            public long getAccountId() {
                    return this.accountId_;
            }

            public Builder setAccountId(long value) {
                    this.bitField0_ |= 64;
                    this.accountId_ = value;
                    this.onChanged();
                    return this;
            }

            public Builder clearAccountId() {
                    this.bitField0_ &= -65;
                    this.accountId_ = ACCOUNT_ID_DEFAULT_VALUE;
                    this.onChanged();
                    return this;
            }

            public boolean hasAddedDateEpoch() {
                    return (this.bitField0_ & 128) == 128;
            }

            public long getAddedDateEpoch() {
                    return this.addedDateEpoch_;
            }

            public Builder setAddedDateEpoch(long value) {
                    this.bitField0_ |= 128;
                    this.addedDateEpoch_ = value;
                    this.onChanged();
                    return this;
            }

            public Builder clearAddedDateEpoch() {
                    this.bitField0_ &= -129;
                    this.addedDateEpoch_ = ADDED_DATE_EPOCH_DEFAULT_VALUE;
                    this.onChanged();
                    return this;
            }

            public boolean hasPurchaseDateEpoch() {
                    return (this.bitField0_ & 256) == 256;
           }

           public long getPurchaseDateEpoch() {
                return this.purchaseDateEpoch_;
            }

           public Builder setPurchaseDateEpoch(long value) {
             this.bitField0_ |= 256;
              this.purchaseDateEpoch_ = value;
              this.onChanged();
              return this;
           }

            public Builder clearPurchaseDateEpoch() {
                 this.bitField0_ &= -257;
                this.purchaseDateEpoch_ = PURCHASE_DATE_EPOCH_DEFAULT_VALUE;
                this.onChanged();
                return this;
            }

            public boolean hasDeliveredDateEpoch() {
                return (this.bitField0_ & 512) == 512;
           }

            public long getDeliveredDateEpoch() {
                return this.deliveredDateEpoch_;
           }

            public Builder setDeliveredDateEpoch(long value) {
                this.bitField0_ |= 512;
                this.deliveredDateEpoch_ = value;
                this.onChanged();
                return this;
           }

            public Builder clearDeliveredDateEpoch() {
               this.bitField0_ &= -513;
                this.deliveredDateEpoch_ = DELIVERED_DATE_EPOCH_DEFAULT_VALUE;
               this.onChanged();
               return this;
            }

            public boolean hasSerialnumber() {
                  return (this.bitField0_ & 1024) == 1024;
            }

            public String getSerialnumber() {
                 Object ref = this.serialnumber_;
                 if(!(ref instanceof String)) {
                     String s = ((ByteString)ref).toStringUtf8();
                     this.serialnumber_ = s;
                     return s;
                } else {
                     return (String)ref;
                }
           }

            public ByteString getSerialnumberBytes() {
                     Object ref = this.serialnumber_;
                     if(ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String)ref);
                        this.serialnumber_ = b;
                        return b;
                      } else {
                        return (ByteString)ref;
                      }
            }

            public Builder setSerialnumber(String value) {
                      if(value == null) {
                           throw new NullPointerException();
                      } else {
                         this.bitField0_ |= 1024;
                         this.serialnumber_ = value;
                         this.onChanged();
                         return this;
                      }
            }

            public Builder clearSerialnumber() {
                      this.bitField0_ &= -1025;
                      this.serialnumber_ = Device.getDefaultInstance().getSerialnumber();
                      this.onChanged();
                      return this;
             }

            public Builder setSerialnumberBytes(ByteString value) {
                     if(value == null) {
                             throw new NullPointerException();
                     } else {
                         this.bitField0_ |= 1024;
                         this.serialnumber_ = value;
                         this.onChanged();
                         return this;
                      }
              }

            public boolean hasOwner() {
                   return (this.bitField0_ & 2048) == 2048;
            }

            public Ownership getOwner() {
                   return this.owner_;
            }

            public Builder setOwner(Ownership value) {
                    if(value == null) {
                          throw new NullPointerException();
                    } else {
                        this.bitField0_ |= 2048;
                        this.owner_ = value;
                        this.onChanged();
                        return this;
                    }
            }

            public Builder clearOwner() {
                     this.bitField0_ &= -2049;
                     this.owner_ = Ownership.UNSPECIFIED;
                     this.onChanged();
                     return this;
            }

            public boolean hasNotes() {
                     return (this.bitField0_ & 4096) == 4096;
            }

           public String getNotes() {
                  Object ref = this.notes_;
                  if(!(ref instanceof String)) {
                      String s = ((ByteString)ref).toStringUtf8();
                      this.notes_ = s;
                      return s;
                   } else {
                      return (String)ref;
                  }
           }

           public ByteString getNotesBytes() {
                  Object ref = this.notes_;
                  if(ref instanceof String) {
                      ByteString b = ByteString.copyFromUtf8((String)ref);
                       this.notes_ = b;
                       return b;
                  } else {
                      return (ByteString)ref;
                  }
           }

           public Builder setNotes(String value) {
                  if(value == null) {
                       throw new NullPointerException();
                  } else {
                      this.bitField0_ |= 4096;
                      this.notes_ = value;
                      this.onChanged();
                      return this;
                   }
           }

            public Builder clearNotes() {
                  this.bitField0_ &= -4097;
                  this.notes_ = Device.getDefaultInstance().getNotes();
                  this.onChanged();
                  return this;
            }

            public Builder setNotesBytes(ByteString value) {
                   if(value == null) {
                        throw new NullPointerException();
                   } else {
                       this.bitField0_ |= 4096;
                       this.notes_ = value;
                       this.onChanged();
                       return this;
                   }
            }

            public boolean hasOsVersion() {
                    return (this.bitField0_ & 8192) == 8192;
            }

            public String getOsVersion() {
                   Object ref = this.osVersion_;
                   if(!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.osVersion_ = s;
                        return s;
                    } else {
                        return (String)ref;
                   }
            }

            public ByteString getOsVersionBytes() {
                    Object ref = this.osVersion_;
                    if(ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String)ref);
                        this.osVersion_ = b;
                        return b;
                     } else {
                         return (ByteString)ref;
                     }
           }

            public Builder setOsVersion(String value) {
                     if(value == null) {
                          throw new NullPointerException();
                      } else {
                          this.bitField0_ |= 8192;
                          this.osVersion_ = value;
                          this.onChanged();
                          return this;
                      }
            }

            public Builder clearOsVersion() {
                   this.bitField0_ &= -8193;
                   this.osVersion_ = Device.getDefaultInstance().getOsVersion();
                   this.onChanged();
                   return this;
             }

            public Builder setOsVersionBytes(ByteString value) {
                     if(value == null) {
                          throw new NullPointerException();
                     } else {
                          this.bitField0_ |= 8192;
                          this.osVersion_ = value;
                          this.onChanged();
                          return this;
                     }
           }

            public boolean hasAvailableSpace() {
                   return (this.bitField0_ & 16384) == 16384;
            }

            public float getAvailableSpace() {
                   return this.availableSpace_;
            }

            public Builder setAvailableSpace(float value) {
                   this.bitField0_ |= 16384;
                   this.availableSpace_ = value;
                   this.onChanged();
                   return this;
             }

            public Builder clearAvailableSpace() {
                    this.bitField0_ &= -16385;
                    this.availableSpace_ = 0.0F;
                    this.onChanged();
                    return this;
             }

            public boolean hasTotalSpace() {
                     return (this.bitField0_ & 32768) == 32768;
             }

           public float getTotalSpace() {
                    return this.totalSpace_;
           }

            public Builder setTotalSpace(float value) {
                     this.bitField0_ |= 32768;
                     this.totalSpace_ = value;
                     this.onChanged();
                     return this;
            }

            public Builder clearTotalSpace() {
                    this.bitField0_ &= -32769;
                    this.totalSpace_ = 0.0F;
                    this.onChanged();
                    return this;
            }

            public boolean hasName() {
                    return (this.bitField0_ & 65536) == 65536;
            }

            public String getName() {
                    Object ref = this.name_;
                    if(!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.name_ = s;
                        return s;
                     } else {
                        return (String)ref;
                     }
             }

            public ByteString getNameBytes() {
                    Object ref = this.name_;
                    if(ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String)ref);
                        this.name_ = b;
                        return b;
                   } else {
                        return (ByteString)ref;
                   }
           }

            public Builder setName(String value) {
                      if(value == null) {
                          throw new NullPointerException();
                      } else {
                          this.bitField0_ |= 65536;
                          this.name_ = value;
                           this.onChanged();
                           return this;
                      }
              }

            public Builder clearName() {
                    this.bitField0_ &= -65537;
                    this.name_ = Device.getDefaultInstance().getName();
                    this.onChanged();
                    return this;
            }

            public Builder setNameBytes(ByteString value) {
                    if(value == null) {
                            throw new NullPointerException();
                    } else {
                           this.bitField0_ |= 65536;
                           this.name_ = value;
                           this.onChanged();
                          return this;
                    }
           }

            public boolean hasBluetoothMac() {
                    return (this.bitField0_ & 131072) == 131072;
           }

            public String getBluetoothMac() {
                    Object ref = this.bluetoothMac_;
                    if(!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.bluetoothMac_ = s;
                        return s;
                   } else {
                        return (String)ref;
                  }
            }

           public ByteString getBluetoothMacBytes() {
                   Object ref = this.bluetoothMac_;
                   if(ref instanceof String) {
                      ByteString b = ByteString.copyFromUtf8((String)ref);
                      this.bluetoothMac_ = b;
                      return b;
                   } else {
                       return (ByteString)ref;
                   }
            }

           public Builder setBluetoothMac(String value) {
                   if(value == null) {
                        throw new NullPointerException();
                    } else {
                        this.bitField0_ |= 131072;
                        this.bluetoothMac_ = value;
                        this.onChanged();
                        return this;
                    }
           }

            public Builder clearBluetoothMac() {
                    this.bitField0_ &= -131073;
                    this.bluetoothMac_ = Device.getDefaultInstance().getBluetoothMac();
                    this.onChanged();
                    return this;
           }

            public Builder setBluetoothMacBytes(ByteString value) {
                    if(value == null) {
                        throw new NullPointerException();
                    } else {
                        this.bitField0_ |= 131072;
                        this.bluetoothMac_ = value;
                        this.onChanged();
                        return this;
                    }
            }

            public boolean hasWifiMac() {
                    return (this.bitField0_ & 262144) == 262144;
            }

            public String getWifiMac() {
                    Object ref = this.wifiMac_;
                    if(!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.wifiMac_ = s;
                        return s;
                } else {
                        return (String)ref;
                 }
            }

           public ByteString getWifiMacBytes() {
                   Object ref = this.wifiMac_;
                   if(ref instanceof String) {
                      ByteString b = ByteString.copyFromUtf8((String)ref);
                      this.wifiMac_ = b;
                      return b;
                   } else {
                      return (ByteString)ref;
                   }
           }

           public Builder setWifiMac(String value) {
                   if(value == null) {
                      throw new NullPointerException();
                   } else {
                      this.bitField0_ |= 262144;
                      this.wifiMac_ = value;
                      this.onChanged();
                      return this;
                  }
           }

            public Builder clearWifiMac() {
                  this.bitField0_ &= -262145;
                  this.wifiMac_ = Device.getDefaultInstance().getWifiMac();
                  this.onChanged();
                  return this;
           }

           public Builder setWifiMacBytes(ByteString value) {
                  if(value == null) {
                  throw new NullPointerException();
                  } else {
                     this.bitField0_ |= 262144;
                    this.wifiMac_ = value;
                    this.onChanged();
                   return this;
                  }
           }

            public boolean hasModemFirmwareVersion() {
                return (this.bitField0_ & 524288) == 524288;
            }

           public String getModemFirmwareVersion() {
                  Object ref = this.modemFirmwareVersion_;
                  if(!(ref instanceof String)) {
                      String s = ((ByteString)ref).toStringUtf8();
                      this.modemFirmwareVersion_ = s;
                      return s;
                } else {
                      return (String)ref;
                 }
             }

            public ByteString getModemFirmwareVersionBytes() {
                  Object ref = this.modemFirmwareVersion_;
                  if(ref instanceof String) {
                      ByteString b = ByteString.copyFromUtf8((String)ref);
                      this.modemFirmwareVersion_ = b;
                      return b;
                  } else {
                      return (ByteString)ref;
                 }
            }

           public Builder setModemFirmwareVersion(String value) {
                 if(value == null) {
                    throw new NullPointerException();
                } else {
                      this.bitField0_ |= 524288;
                      this.modemFirmwareVersion_ = value;
                      this.onChanged();
                      return this;
                }
         }

             public Builder clearModemFirmwareVersion() {
                  this.bitField0_ &= -524289;
                   this.modemFirmwareVersion_ = Device.getDefaultInstance().getModemFirmwareVersion();
                  this.onChanged();
                  return this;
            }

            public Builder setModemFirmwareVersionBytes(ByteString value) {
                 if(value == null) {
                     throw new NullPointerException();
                 } else {
                      this.bitField0_ |= 524288;
                      this.modemFirmwareVersion_ = value;
                       this.onChanged();
                       return this;
                 }
          }

          public boolean hasOemInfo() {
              return (this.bitField0_ & 1048576) == 1048576;
          }

          public String getOemInfo() {
                 Object ref = this.oemInfo_;
                  if(!(ref instanceof String)) {
                       String s = ((ByteString)ref).toStringUtf8();
                      this.oemInfo_ = s;
                      return s;
                } else {
                      return (String)ref;
                 }
          }

          public ByteString getOemInfoBytes() {
                Object ref = this.oemInfo_;
                 if(ref instanceof String) {
                     ByteString b = ByteString.copyFromUtf8((String)ref);
                     this.oemInfo_ = b;
                     return b;
                } else {
                     return (ByteString)ref;
                  }
          }

          public Builder setOemInfo(String value) {
                if(value == null) {
                      throw new NullPointerException();
               } else {
                     this.bitField0_ |= 1048576;
                     this.oemInfo_ = value;
                     this.onChanged();
                     return this;
               }
         }

          public Builder clearOemInfo() {
                 this.bitField0_ &= -1048577;
                 this.oemInfo_ = Device.getDefaultInstance().getOemInfo();
                 this.onChanged();
                return this;
          }

           public Builder setOemInfoBytes(ByteString value) {
                  if(value == null) {
                      throw new NullPointerException();
                 } else {
                       this.bitField0_ |= 1048576;
                       this.oemInfo_ = value;
                       this.onChanged();
                       return this;
                 }
          }

           public boolean hasDataroamingEnabled() {
                  return (this.bitField0_ & 2097152) == 2097152;
           }

          public boolean getDataroamingEnabled() {
                  return this.dataroamingEnabled_;
          }

           public Builder setDataroamingEnabled(boolean value) {
                this.bitField0_ |= 2097152;
                this.dataroamingEnabled_ = value;
                this.onChanged();
                return this;
           }

            public Builder clearDataroamingEnabled() {
                this.bitField0_ &= -2097153;
                this.dataroamingEnabled_ = false;
                this.onChanged();
                return this;
          }

            public boolean hasVoiceroamingEnabled() {
                 return (this.bitField0_ & 4194304) == 4194304;
            }

           public boolean getVoiceroamingEnabled() {
                  return this.voiceroamingEnabled_;
            }

           public Builder setVoiceroamingEnabled(boolean value) {
                  this.bitField0_ |= 4194304;
                  this.voiceroamingEnabled_ = value;
                  this.onChanged();
                  return this;
          }

            public Builder clearVoiceroamingEnabled() {
                  this.bitField0_ &= -4194305;
                  this.voiceroamingEnabled_ = false;
                   this.onChanged();
                   return this;
            }

            public boolean hasActivesyncDeviceId() {
                  return (this.bitField0_ & 8388608) == 8388608;
           }

          public String getActivesyncDeviceId() {
                Object ref = this.activesyncDeviceId_;
                 if(!(ref instanceof String)) {
                      String s = ((ByteString)ref).toStringUtf8();
                     this.activesyncDeviceId_ = s;
                     return s;
               } else {
                     return (String)ref;
               }
           }

          public ByteString getActivesyncDeviceIdBytes() {
                 Object ref = this.activesyncDeviceId_;
                 if(ref instanceof String) {
                     ByteString b = ByteString.copyFromUtf8((String)ref);
                     this.activesyncDeviceId_ = b;
                     return b;
                } else {
                      return (ByteString)ref;
                }
        }

            public Builder setActivesyncDeviceId(String value) {
                if(value == null) {
                      throw new NullPointerException();
                  } else {
                      this.bitField0_ |= 8388608;
                       this.activesyncDeviceId_ = value;
                      this.onChanged();
                      return this;
                   }
            }

            public Builder clearActivesyncDeviceId() {
                  this.bitField0_ &= -8388609;
                  this.activesyncDeviceId_ = Device.getDefaultInstance().getActivesyncDeviceId();
                  this.onChanged();
                  return this;
           }

            public Builder setActivesyncDeviceIdBytes(ByteString value) {
                    if(value == null) {
                          throw new NullPointerException();
                    } else {
                          this.bitField0_ |= 8388608;
                          this.activesyncDeviceId_ = value;
                           this.onChanged();
                          return this;
                     }
           }

            public boolean hasPushToken() {
                  return (this.bitField0_ & 16777216) == 16777216;
            }

           public String getPushToken() {
                   Object ref = this.pushToken_;
                  if(!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.pushToken_ = s;
                        return s;
                   } else {
                     return (String)ref;
                  }
           }

          public ByteString getPushTokenBytes() {
                  Object ref = this.pushToken_;
                if(ref instanceof String) {
                       ByteString b = ByteString.copyFromUtf8((String)ref);
                       this.pushToken_ = b;
                         return b;
                  } else {
                       return (ByteString)ref;
                  }
           }

           public Builder setPushToken(String value) {
                  if(value == null) {
                     throw new NullPointerException();
                } else {
                     this.bitField0_ |= 16777216;
                     this.pushToken_ = value;
                     this.onChanged();
                     return this;
                }
         }

          public Builder clearPushToken() {
                 this.bitField0_ &= -16777217;
                this.pushToken_ = Device.getDefaultInstance().getPushToken();
                this.onChanged();
                return this;
          }

          public Builder setPushTokenBytes(ByteString value) {
                 if(value == null) {
                    throw new NullPointerException();
                 } else {
                      this.bitField0_ |= 16777216;
                     this.pushToken_ = value;
                       this.onChanged();
                       return this;
                }
         }

          public boolean hasPushService() {
                return (this.bitField0_ & 33554432) == 33554432;
          }

          public String getPushService() {
                 Object ref = this.pushService_;
                if(!(ref instanceof String)) {
                      String s = ((ByteString)ref).toStringUtf8();
                     this.pushService_ = s;
                      return s;
                } else {
                    return (String)ref;
                }
          }

          public ByteString getPushServiceBytes() {
                 Object ref = this.pushService_;
                 if(ref instanceof String) {
                     ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.pushService_ = b;
                    return b;
                 } else {
                    return (ByteString)ref;
                  }
         }

          public Builder setPushService(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 33554432;
                     this.pushService_ = value;
                    this.onChanged();
                    return this;
                  }
          }

           public Builder clearPushService() {
                  this.bitField0_ &= -33554433;
                  this.pushService_ = Device.getDefaultInstance().getPushService();
                  this.onChanged();
                   return this;
          }

           public Builder setPushServiceBytes(ByteString value) {
                  if(value == null) {
                       throw new NullPointerException();
                   } else {
                       this.bitField0_ |= 33554432;
                      this.pushService_ = value;
                       this.onChanged();
                      return this;
                  }
           }

            public boolean hasSdkVersion() {
                  return (this.bitField0_ & 67108864) == 67108864;
            }

            public String getSdkVersion() {
                   Object ref = this.sdkVersion_;
                   if(!(ref instanceof String)) {
                     String s = ((ByteString)ref).toStringUtf8();
                      this.sdkVersion_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
          }

          public ByteString getSdkVersionBytes() {
                     Object ref = this.sdkVersion_;
                     if(ref instanceof String) {
                          ByteString b = ByteString.copyFromUtf8((String)ref);
                         this.sdkVersion_ = b;
                         return b;
                     } else {
                         return (ByteString)ref;
                     }
            }

            public Builder setSdkVersion(String value) {
                      if(value == null) {
                           throw new NullPointerException();
                       } else {
                           this.bitField0_ |= 67108864;
                           this.sdkVersion_ = value;
                           this.onChanged();
                           return this;
                     }
           }

           public Builder clearSdkVersion() {
                this.bitField0_ &= -67108865;
                 this.sdkVersion_ = Device.getDefaultInstance().getSdkVersion();
                 this.onChanged();
                 return this;
           }

           public Builder setSdkVersionBytes(ByteString value) {
                if(value == null) {
                   throw new NullPointerException();
                } else {
                  this.bitField0_ |= 67108864;
                  this.sdkVersion_ = value;
                  this.onChanged();
                  return this;
                }
        }

          public boolean hasPlatform() {
                 return (this.bitField0_ & 134217728) == 134217728;
         }

          public Platform getPlatform() {
                 return this.platform_;
         }

          public Builder setPlatform(Platform value) {
                 if(value == null) {
                     throw new NullPointerException();
                 } else {
                    this.bitField0_ |= 134217728;
                    this.platform_ = value;
                     this.onChanged();
                     return this;
                }
           }

            public Builder clearPlatform() {
                   this.bitField0_ &= -134217729;
                   this.platform_ = Platform.UNKNOWN;
                  this.onChanged();
                  return this;
            }
        }

    }
    public interface DeviceOrBuilder extends MessageOrBuilder {

        boolean hasImei();

        String getImei();

        ByteString getImeiBytes();

        boolean hasModelId();

        long getModelId();

        boolean hasSecurephoneAppVersion();

        String getSecurephoneAppVersion();

        ByteString getSecurephoneAppVersionBytes();

        boolean hasActiveSyncStatus();

        Device.Status getActiveSyncStatus();

        boolean hasSpInstalled();

        boolean getSpInstalled();

        boolean hasId();

        long getId();

        boolean hasAccountId();

        long getAccountId();

        boolean hasAddedDateEpoch();

        long getAddedDateEpoch();

        boolean hasPurchaseDateEpoch();

        long getPurchaseDateEpoch();

        boolean hasDeliveredDateEpoch();

        long getDeliveredDateEpoch();

        boolean hasSerialnumber();

        String getSerialnumber();

        ByteString getSerialnumberBytes();

        boolean hasOwner();

        Device.Ownership getOwner();

        boolean hasNotes();

        String getNotes();

        ByteString getNotesBytes();

        boolean hasOsVersion();

        String getOsVersion();

        ByteString getOsVersionBytes();

        boolean hasAvailableSpace();

        float getAvailableSpace();

        boolean hasTotalSpace();

        float getTotalSpace();

        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasBluetoothMac();

        String getBluetoothMac();

        ByteString getBluetoothMacBytes();

        boolean hasWifiMac();

        String getWifiMac();

        ByteString getWifiMacBytes();

        boolean hasModemFirmwareVersion();

        String getModemFirmwareVersion();

        ByteString getModemFirmwareVersionBytes();

        boolean hasOemInfo();

        String getOemInfo();

        ByteString getOemInfoBytes();

        boolean hasDataroamingEnabled();

        boolean getDataroamingEnabled();

        boolean hasVoiceroamingEnabled();

        boolean getVoiceroamingEnabled();

        boolean hasActivesyncDeviceId();

        String getActivesyncDeviceId();

        ByteString getActivesyncDeviceIdBytes();

        boolean hasPushToken();

        String getPushToken();

        ByteString getPushTokenBytes();

        boolean hasPushService();

        String getPushService();

        ByteString getPushServiceBytes();

        boolean hasSdkVersion();

        String getSdkVersion();

        ByteString getSdkVersionBytes();

        boolean hasPlatform();

        Device.Platform getPlatform();
    }

}
