package com.qualcomm.qti.sensors;

public final class SnsSuid {
  private SnsSuid() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code sns_suid_msgid}
   */
  public enum sns_suid_msgid
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_SUID_MSGID_SNS_SUID_REQ = 512;</code>
     */
    SNS_SUID_MSGID_SNS_SUID_REQ(512),
    /**
     * <code>SNS_SUID_MSGID_SNS_SUID_EVENT = 768;</code>
     */
    SNS_SUID_MSGID_SNS_SUID_EVENT(768),
    ;

    /**
     * <code>SNS_SUID_MSGID_SNS_SUID_REQ = 512;</code>
     */
    public static final int SNS_SUID_MSGID_SNS_SUID_REQ_VALUE = 512;
    /**
     * <code>SNS_SUID_MSGID_SNS_SUID_EVENT = 768;</code>
     */
    public static final int SNS_SUID_MSGID_SNS_SUID_EVENT_VALUE = 768;


    public final int getNumber() {
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_suid_msgid valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static sns_suid_msgid forNumber(int value) {
      switch (value) {
        case 512: return SNS_SUID_MSGID_SNS_SUID_REQ;
        case 768: return SNS_SUID_MSGID_SNS_SUID_EVENT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_suid_msgid>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_suid_msgid> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_suid_msgid>() {
            @java.lang.Override
            public sns_suid_msgid findValueByNumber(int number) {
              return sns_suid_msgid.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_suid_msgidVerifier.INSTANCE;
    }

    public static final class sns_suid_msgidVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_suid_msgidVerifier();
            private sns_suid_msgidVerifier() {}
            @java.lang.Override
            public boolean isInRange(int number) {
              return sns_suid_msgid.forNumber(number) != null;
            }
          };

    private final int value;

    private sns_suid_msgid(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf type {@code sns_suid_req}
   */
  public static final class sns_suid_req extends
      com.google.protobuf.GeneratedMessageLite<
          sns_suid_req, sns_suid_req.Builder> implements
      sns_suid_reqOrBuilder {
    private sns_suid_req() {
      dataType_ = "";
      defaultOnly_ = true;
    }
    private int bitField0_;
    public static final int DATA_TYPE_FIELD_NUMBER = 1;
    private java.lang.String dataType_;
    /**
     * <code>required string data_type = 1;</code>
     */
    @java.lang.Override
    public boolean hasDataType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required string data_type = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getDataType() {
      return dataType_;
    }
    /**
     * <code>required string data_type = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDataTypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(dataType_);
    }
    /**
     * <code>required string data_type = 1;</code>
     *
     * @param value The dataType to set.
     */
    private void setDataType(
        java.lang.String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      dataType_ = value;
    }
    /**
     * <code>required string data_type = 1;</code>
     */
    private void clearDataType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      dataType_ = getDefaultInstance().getDataType();
    }
    /**
     * <code>required string data_type = 1;</code>
     *
     * @param value The bytes for dataType to set.
     */
    private void setDataTypeBytes(
        com.google.protobuf.ByteString value) {
      dataType_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
      }

    public static final int REGISTER_UPDATES_FIELD_NUMBER = 2;
    private boolean registerUpdates_;
    /**
     * <code>optional bool register_updates = 2;</code>
     */
    @java.lang.Override
    public boolean hasRegisterUpdates() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bool register_updates = 2;</code>
     */
    @java.lang.Override
    public boolean getRegisterUpdates() {
      return registerUpdates_;
    }
    /**
     * <code>optional bool register_updates = 2;</code>
     *
     * @param value The registerUpdates to set.
     */
    private void setRegisterUpdates(boolean value) {
      bitField0_ |= 0x00000002;
      registerUpdates_ = value;
    }
    /**
     * <code>optional bool register_updates = 2;</code>
     */
    private void clearRegisterUpdates() {
      bitField0_ = (bitField0_ & ~0x00000002);
      registerUpdates_ = false;
    }

    public static final int DEFAULT_ONLY_FIELD_NUMBER = 3;
    private boolean defaultOnly_;
    /**
     * <code>optional bool default_only = 3 [default = true];</code>
     */
    @java.lang.Override
    public boolean hasDefaultOnly() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool default_only = 3 [default = true];</code>
     */
    @java.lang.Override
    public boolean getDefaultOnly() {
      return defaultOnly_;
    }
    /**
     * <code>optional bool default_only = 3 [default = true];</code>
     *
     * @param value The defaultOnly to set.
     */
    private void setDefaultOnly(boolean value) {
      bitField0_ |= 0x00000004;
      defaultOnly_ = value;
    }
    /**
     * <code>optional bool default_only = 3 [default = true];</code>
     */
    private void clearDefaultOnly() {
      bitField0_ = (bitField0_ & ~0x00000004);
      defaultOnly_ = true;
    }

    public static sns_suid_req parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_req parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_req parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_req parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_req parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_req parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_req parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_suid_req parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_suid_req parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_suid_req parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_suid_req parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_suid_req parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_suid_req prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_suid_req}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_suid_req, Builder> implements
        sns_suid_reqOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsSuid.sns_suid_req.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string data_type = 1;</code>
       */
      @java.lang.Override
      public boolean hasDataType() {
        return instance.hasDataType();
      }
      /**
       * <code>required string data_type = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getDataType() {
        return instance.getDataType();
      }
      /**
       * <code>required string data_type = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDataTypeBytes() {
        return instance.getDataTypeBytes();
      }
      /**
       * <code>required string data_type = 1;</code>
       *
       * @param value The dataType to set.
       * @return This builder for chaining.
       */
      public Builder setDataType(
          java.lang.String value) {
        copyOnWrite();
        instance.setDataType(value);
        return this;
      }
      /**
       * <code>required string data_type = 1;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearDataType() {
        copyOnWrite();
        instance.clearDataType();
        return this;
      }
      /**
       * <code>required string data_type = 1;</code>
       *
       * @param value The bytes for dataType to set.
       * @return This builder for chaining.
       */
      public Builder setDataTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDataTypeBytes(value);
        return this;
      }

      /**
       * <code>optional bool register_updates = 2;</code>
       */
      @java.lang.Override
      public boolean hasRegisterUpdates() {
        return instance.hasRegisterUpdates();
      }
      /**
       * <code>optional bool register_updates = 2;</code>
       */
      @java.lang.Override
      public boolean getRegisterUpdates() {
        return instance.getRegisterUpdates();
      }
      /**
       * <code>optional bool register_updates = 2;</code>
       *
       * @param value The registerUpdates to set.
       * @return This builder for chaining.
       */
      public Builder setRegisterUpdates(boolean value) {
        copyOnWrite();
        instance.setRegisterUpdates(value);
        return this;
      }
      /**
       * <code>optional bool register_updates = 2;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearRegisterUpdates() {
        copyOnWrite();
        instance.clearRegisterUpdates();
        return this;
      }

      /**
       * <code>optional bool default_only = 3 [default = true];</code>
       */
      @java.lang.Override
      public boolean hasDefaultOnly() {
        return instance.hasDefaultOnly();
      }
      /**
       * <code>optional bool default_only = 3 [default = true];</code>
       */
      @java.lang.Override
      public boolean getDefaultOnly() {
        return instance.getDefaultOnly();
      }
      /**
       * <code>optional bool default_only = 3 [default = true];</code>
       *
       * @param value The defaultOnly to set.
       * @return This builder for chaining.
       */
      public Builder setDefaultOnly(boolean value) {
        copyOnWrite();
        instance.setDefaultOnly(value);
        return this;
      }
      /**
       * <code>optional bool default_only = 3 [default = true];</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearDefaultOnly() {
        copyOnWrite();
        instance.clearDefaultOnly();
        return this;
      }
    }
    private byte memoizedIsInitialized = 2;
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_suid_req();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "dataType_",
              "registerUpdates_",
              "defaultOnly_",
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u1508\u0000" +
                "\u0002\u1007\u0001\u0003\u1007\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_suid_req> parser = PARSER;
          if (parser == null) {
            synchronized (sns_suid_req.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<sns_suid_req>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final sns_suid_req DEFAULT_INSTANCE;
    static {
      sns_suid_req defaultInstance = new sns_suid_req();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_suid_req.class, defaultInstance);
    }

    public static sns_suid_req getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_suid_req> PARSER;

    public static com.google.protobuf.Parser<sns_suid_req> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_suid_reqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string data_type = 1;</code>
     */
    boolean hasDataType();
    /**
     * <code>required string data_type = 1;</code>
     */
    java.lang.String getDataType();
    /**
     * <code>required string data_type = 1;</code>
     */
    com.google.protobuf.ByteString
        getDataTypeBytes();

    /**
     * <code>optional bool register_updates = 2;</code>
     */
    boolean hasRegisterUpdates();
    /**
     * <code>optional bool register_updates = 2;</code>
     */
    boolean getRegisterUpdates();

    /**
     * <code>optional bool default_only = 3 [default = true];</code>
     */
    boolean hasDefaultOnly();
    /**
     * <code>optional bool default_only = 3 [default = true];</code>
     */
    boolean getDefaultOnly();
  }
  /**
   * Protobuf type {@code sns_suid_sensor}
   */
  public static final class sns_suid_sensor extends
      com.google.protobuf.GeneratedMessageLite<
          sns_suid_sensor, sns_suid_sensor.Builder> implements
      sns_suid_sensorOrBuilder {
    private sns_suid_sensor() {
      suidLow_ = -6076574518398440533L;
      suidHigh_ = -6076574518398440533L;
    }
    private int bitField0_;
    public static final int SUID_LOW_FIELD_NUMBER = 1;
    private long suidLow_;
    /**
     * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
     */
    @java.lang.Override
    public boolean hasSuidLow() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
     */
    @java.lang.Override
    public long getSuidLow() {
      return suidLow_;
    }
    /**
     * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
     *
     * @param value The suidLow to set.
     */
    private void setSuidLow(long value) {
      bitField0_ |= 0x00000001;
      suidLow_ = value;
    }
    /**
     * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
     */
    private void clearSuidLow() {
      bitField0_ = (bitField0_ & ~0x00000001);
      suidLow_ = -6076574518398440533L;
    }

    public static final int SUID_HIGH_FIELD_NUMBER = 2;
    private long suidHigh_;
    /**
     * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
     */
    @java.lang.Override
    public boolean hasSuidHigh() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
     */
    @java.lang.Override
    public long getSuidHigh() {
      return suidHigh_;
    }
    /**
     * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
     *
     * @param value The suidHigh to set.
     */
    private void setSuidHigh(long value) {
      bitField0_ |= 0x00000002;
      suidHigh_ = value;
    }
    /**
     * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
     */
    private void clearSuidHigh() {
      bitField0_ = (bitField0_ & ~0x00000002);
      suidHigh_ = -6076574518398440533L;
    }

    public static sns_suid_sensor parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_sensor parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_sensor parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_sensor parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_sensor parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_sensor parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_sensor parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_suid_sensor parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_suid_sensor parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_suid_sensor parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_suid_sensor parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_suid_sensor parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_suid_sensor prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_suid_sensor}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_suid_sensor, Builder> implements
        sns_suid_sensorOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsSuid.sns_suid_sensor.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
       */
      @java.lang.Override
      public boolean hasSuidLow() {
        return instance.hasSuidLow();
      }
      /**
       * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
       */
      @java.lang.Override
      public long getSuidLow() {
        return instance.getSuidLow();
      }
      /**
       * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
       *
       * @param value The suidLow to set.
       * @return This builder for chaining.
       */
      public Builder setSuidLow(long value) {
        copyOnWrite();
        instance.setSuidLow(value);
        return this;
      }
      /**
       * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearSuidLow() {
        copyOnWrite();
        instance.clearSuidLow();
        return this;
      }

      /**
       * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
       */
      @java.lang.Override
      public boolean hasSuidHigh() {
        return instance.hasSuidHigh();
      }
      /**
       * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
       */
      @java.lang.Override
      public long getSuidHigh() {
        return instance.getSuidHigh();
      }
      /**
       * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
       *
       * @param value The suidHigh to set.
       * @return This builder for chaining.
       */
      public Builder setSuidHigh(long value) {
        copyOnWrite();
        instance.setSuidHigh(value);
        return this;
      }
      /**
       * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearSuidHigh() {
        copyOnWrite();
        instance.clearSuidHigh();
        return this;
      }
    }
    private byte memoizedIsInitialized = 2;
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_suid_sensor();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "suidLow_",
              "suidHigh_",
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u1505\u0000" +
                "\u0002\u1505\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_suid_sensor> parser = PARSER;
          if (parser == null) {
            synchronized (sns_suid_sensor.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<sns_suid_sensor>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final sns_suid_sensor DEFAULT_INSTANCE;
    static {
      sns_suid_sensor defaultInstance = new sns_suid_sensor();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_suid_sensor.class, defaultInstance);
    }

    public static sns_suid_sensor getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_suid_sensor> PARSER;

    public static com.google.protobuf.Parser<sns_suid_sensor> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_suid_sensorOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
     */
    boolean hasSuidLow();
    /**
     * <code>required fixed64 suid_low = 1 [default = 12370169555311111083];</code>
     */
    long getSuidLow();

    /**
     * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
     */
    boolean hasSuidHigh();
    /**
     * <code>required fixed64 suid_high = 2 [default = 12370169555311111083];</code>
     */
    long getSuidHigh();
  }
  /**
   * Protobuf type {@code sns_suid_event}
   */
  public static final class sns_suid_event extends
      com.google.protobuf.GeneratedMessageLite<
          sns_suid_event, sns_suid_event.Builder> implements
      sns_suid_eventOrBuilder {
    private sns_suid_event() {
      dataType_ = "";
      suid_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int DATA_TYPE_FIELD_NUMBER = 1;
    private java.lang.String dataType_;
    /**
     * <code>required string data_type = 1;</code>
     */
    @java.lang.Override
    public boolean hasDataType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required string data_type = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getDataType() {
      return dataType_;
    }
    /**
     * <code>required string data_type = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDataTypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(dataType_);
    }
    /**
     * <code>required string data_type = 1;</code>
     *
     * @param value The dataType to set.
     */
    private void setDataType(
        java.lang.String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      dataType_ = value;
    }
    /**
     * <code>required string data_type = 1;</code>
     */
    private void clearDataType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      dataType_ = getDefaultInstance().getDataType();
    }
    /**
     * <code>required string data_type = 1;</code>
     *
     * @param value The bytes for dataType to set.
     */
    private void setDataTypeBytes(
        com.google.protobuf.ByteString value) {
      dataType_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
      }

    public static final int SUID_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<SnsStdType.sns_std_suid> suid_;
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    @java.lang.Override
    public java.util.List<SnsStdType.sns_std_suid> getSuidList() {
      return suid_;
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    public java.util.List<? extends SnsStdType.sns_std_suidOrBuilder> 
        getSuidOrBuilderList() {
      return suid_;
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    @java.lang.Override
    public int getSuidCount() {
      return suid_.size();
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    @java.lang.Override
    public SnsStdType.sns_std_suid getSuid(int index) {
      return suid_.get(index);
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    public SnsStdType.sns_std_suidOrBuilder getSuidOrBuilder(
        int index) {
      return suid_.get(index);
    }
    private void ensureSuidIsMutable() {
      com.google.protobuf.Internal.ProtobufList<SnsStdType.sns_std_suid> tmp = suid_;
      if (!tmp.isModifiable()) {
        suid_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     *
     * @param index The index to set the value at.
     * @param value The suid to set.
     */
    private void setSuid(
        int index, SnsStdType.sns_std_suid value) {
      value.getClass();
  ensureSuidIsMutable();
      suid_.set(index, value);
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    private void addSuid(SnsStdType.sns_std_suid value) {
      value.getClass();
  ensureSuidIsMutable();
      suid_.add(value);
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     *
     * @param index The index to add the value at.
     * @param value The suid to add.
     */
    private void addSuid(
        int index, SnsStdType.sns_std_suid value) {
      value.getClass();
  ensureSuidIsMutable();
      suid_.add(index, value);
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     *
     * @param values The suid to add.
     */
    private void addAllSuid(
        java.lang.Iterable<? extends SnsStdType.sns_std_suid> values) {
      ensureSuidIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, suid_);
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    private void clearSuid() {
      suid_ = emptyProtobufList();
    }
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    private void removeSuid(int index) {
      ensureSuidIsMutable();
      suid_.remove(index);
    }

    public static sns_suid_event parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_event parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_suid_event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_suid_event parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_suid_event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_suid_event parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_suid_event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_suid_event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_suid_event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_suid_event prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_suid_event}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_suid_event, Builder> implements
        sns_suid_eventOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsSuid.sns_suid_event.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string data_type = 1;</code>
       */
      @java.lang.Override
      public boolean hasDataType() {
        return instance.hasDataType();
      }
      /**
       * <code>required string data_type = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getDataType() {
        return instance.getDataType();
      }
      /**
       * <code>required string data_type = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDataTypeBytes() {
        return instance.getDataTypeBytes();
      }
      /**
       * <code>required string data_type = 1;</code>
       *
       * @param value The dataType to set.
       * @return This builder for chaining.
       */
      public Builder setDataType(
          java.lang.String value) {
        copyOnWrite();
        instance.setDataType(value);
        return this;
      }
      /**
       * <code>required string data_type = 1;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearDataType() {
        copyOnWrite();
        instance.clearDataType();
        return this;
      }
      /**
       * <code>required string data_type = 1;</code>
       *
       * @param value The bytes for dataType to set.
       * @return This builder for chaining.
       */
      public Builder setDataTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDataTypeBytes(value);
        return this;
      }

      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       */
      @java.lang.Override
      public java.util.List<SnsStdType.sns_std_suid> getSuidList() {
        return java.util.Collections.unmodifiableList(
            instance.getSuidList());
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       */
      @java.lang.Override
      public int getSuidCount() {
        return instance.getSuidCount();
      }/**
       * <code>repeated .sns_std_suid suid = 2;</code>
       */
      @java.lang.Override
      public SnsStdType.sns_std_suid getSuid(int index) {
        return instance.getSuid(index);
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @param index The index to set the value at.
       * @param value The suid to set.
       * @return This builder for chaining.
       */
      public Builder setSuid(
          int index, SnsStdType.sns_std_suid value) {
        copyOnWrite();
        instance.setSuid(index, value);
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @param index The index to set the value at.
       * @param builderForValue The suid to set.
       * @return This builder for chaining.
       */
      public Builder setSuid(
          int index, SnsStdType.sns_std_suid.Builder builderForValue) {
        copyOnWrite();
        instance.setSuid(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @param value The suid to add.
       * @return This builder for chaining.
       */
      public Builder addSuid(SnsStdType.sns_std_suid value) {
        copyOnWrite();
        instance.addSuid(value);
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @param index The index to add the value at.
       * @param value The suid to add.
       * @return This builder for chaining.
       */
      public Builder addSuid(
          int index, SnsStdType.sns_std_suid value) {
        copyOnWrite();
        instance.addSuid(index, value);
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @param builderForValue The suid to add.
       * @return This builder for chaining.
       */
      public Builder addSuid(
          SnsStdType.sns_std_suid.Builder builderForValue) {
        copyOnWrite();
        instance.addSuid(builderForValue.build());
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @param index The index to add the value at.
       * @param builderForValue The suid to add.
       * @return This builder for chaining.
       */
      public Builder addSuid(
          int index, SnsStdType.sns_std_suid.Builder builderForValue) {
        copyOnWrite();
        instance.addSuid(index, builderForValue.build());
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @param values The suid to add.
       * @return This builder for chaining.
       */
      public Builder addAllSuid(
          java.lang.Iterable<? extends SnsStdType.sns_std_suid> values) {
        copyOnWrite();
        instance.addAllSuid(values);
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearSuid() {
        copyOnWrite();
        instance.clearSuid();
        return this;
      }
      /**
       * <code>repeated .sns_std_suid suid = 2;</code>
       *
       * @return This builder for chaining.
       */
      public Builder removeSuid(int index) {
        copyOnWrite();
        instance.removeSuid(index);
        return this;
      }
    }
    private byte memoizedIsInitialized = 2;
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_suid_event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "dataType_",
              "suid_",
              SnsStdType.sns_std_suid.class,
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0002\u0001\u1508\u0000" +
                "\u0002\u041b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_suid_event> parser = PARSER;
          if (parser == null) {
            synchronized (sns_suid_event.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<sns_suid_event>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final sns_suid_event DEFAULT_INSTANCE;
    static {
      sns_suid_event defaultInstance = new sns_suid_event();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_suid_event.class, defaultInstance);
    }

    public static sns_suid_event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_suid_event> PARSER;

    public static com.google.protobuf.Parser<sns_suid_event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_suid_eventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string data_type = 1;</code>
     */
    boolean hasDataType();
    /**
     * <code>required string data_type = 1;</code>
     */
    java.lang.String getDataType();
    /**
     * <code>required string data_type = 1;</code>
     */
    com.google.protobuf.ByteString
        getDataTypeBytes();

    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    java.util.List<SnsStdType.sns_std_suid> 
        getSuidList();
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    SnsStdType.sns_std_suid getSuid(int index);
    /**
     * <code>repeated .sns_std_suid suid = 2;</code>
     */
    int getSuidCount();
  }
}
