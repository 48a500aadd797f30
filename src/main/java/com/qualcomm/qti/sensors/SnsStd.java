package com.qualcomm.qti.sensors;

public final class SnsStd {
  private SnsStd() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public static final class sns_std_resampler_config_event extends
      com.google.protobuf.GeneratedMessageLite<
          sns_std_resampler_config_event, sns_std_resampler_config_event.Builder> implements
      sns_std_resampler_config_eventOrBuilder {
    private sns_std_resampler_config_event() {
    }
    private int bitField0_;
    public static final int RESAMPLED_RATE_FIELD_NUMBER = 1;
    private float resampledRate_;
    @java.lang.Override
    public boolean hasResampledRate() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public float getResampledRate() {
      return resampledRate_;
    }
    private void setResampledRate(float value) {
      bitField0_ |= 0x00000001;
      resampledRate_ = value;
    }
    private void clearResampledRate() {
      bitField0_ = (bitField0_ & ~0x00000001);
      resampledRate_ = 0F;
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event, Builder> implements
        com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_eventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @java.lang.Override
      public boolean hasResampledRate() {
        return instance.hasResampledRate();
      }
      @java.lang.Override
      public float getResampledRate() {
        return instance.getResampledRate();
      }
      public Builder setResampledRate(float value) {
        copyOnWrite();
        instance.setResampledRate(value);
        return this;
      }
      public Builder clearResampledRate() {
        copyOnWrite();
        instance.clearResampledRate();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "resampledRate_",
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1001\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event> parser = PARSER;
          if (parser == null) {
            synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new sns_std_resampler_config_event();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_std_resampler_config_event.class, DEFAULT_INSTANCE);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_resampler_config_event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_std_resampler_config_event> PARSER;

    public static com.google.protobuf.Parser<sns_std_resampler_config_event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_std_resampler_config_eventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasResampledRate();
    float getResampledRate();
  }
  public static final class sns_std_debug_resp extends
      com.google.protobuf.GeneratedMessageLite<
          sns_std_debug_resp, sns_std_debug_resp.Builder> implements
      sns_std_debug_respOrBuilder {
    private sns_std_debug_resp() {
      debugString_ = "";
    }
    public interface binary_dataOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      boolean hasProtoFilename();
      java.lang.String getProtoFilename();
      com.google.protobuf.ByteString
          getProtoFilenameBytes();

      boolean hasMsgid();
      int getMsgid();

      boolean hasPayload();
      com.google.protobuf.ByteString getPayload();
    }
    public static final class binary_data extends
        com.google.protobuf.GeneratedMessageLite<
            binary_data, binary_data.Builder> implements
        binary_dataOrBuilder {
      private binary_data() {
        protoFilename_ = "";
        payload_ = com.google.protobuf.ByteString.EMPTY;
      }
      private byte memoizedIsInitialized = 2;
      private int bitField0_;
      public static final int PROTO_FILENAME_FIELD_NUMBER = 1;
      private java.lang.String protoFilename_;
      @java.lang.Override
      public boolean hasProtoFilename() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      @java.lang.Override
      public java.lang.String getProtoFilename() {
        return protoFilename_;
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getProtoFilenameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(protoFilename_);
      }
      private void setProtoFilename(
          java.lang.String value) {
        value.getClass();
  bitField0_ |= 0x00000001;
        protoFilename_ = value;
      }
      private void clearProtoFilename() {
        bitField0_ = (bitField0_ & ~0x00000001);
        protoFilename_ = getDefaultInstance().getProtoFilename();
      }
      private void setProtoFilenameBytes(
          com.google.protobuf.ByteString value) {
        protoFilename_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
      }

      public static final int MSGID_FIELD_NUMBER = 2;
      private int msgid_;
      @java.lang.Override
      public boolean hasMsgid() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      @java.lang.Override
      public int getMsgid() {
        return msgid_;
      }
      private void setMsgid(int value) {
        bitField0_ |= 0x00000002;
        msgid_ = value;
      }
      private void clearMsgid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        msgid_ = 0;
      }

      public static final int PAYLOAD_FIELD_NUMBER = 3;
      private com.google.protobuf.ByteString payload_;
      @java.lang.Override
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      @java.lang.Override
      public com.google.protobuf.ByteString getPayload() {
        return payload_;
      }
      private void setPayload(com.google.protobuf.ByteString value) {
        value.getClass();
  bitField0_ |= 0x00000004;
        payload_ = value;
      }
      private void clearPayload() {
        bitField0_ = (bitField0_ & ~0x00000004);
        payload_ = getDefaultInstance().getPayload();
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data, Builder> implements
          com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_dataOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        @java.lang.Override
        public boolean hasProtoFilename() {
          return instance.hasProtoFilename();
        }
        @java.lang.Override
        public java.lang.String getProtoFilename() {
          return instance.getProtoFilename();
        }
        @java.lang.Override
        public com.google.protobuf.ByteString
            getProtoFilenameBytes() {
          return instance.getProtoFilenameBytes();
        }
        public Builder setProtoFilename(
            java.lang.String value) {
          copyOnWrite();
          instance.setProtoFilename(value);
          return this;
        }
        public Builder clearProtoFilename() {
          copyOnWrite();
          instance.clearProtoFilename();
          return this;
        }
        public Builder setProtoFilenameBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setProtoFilenameBytes(value);
          return this;
        }

        @java.lang.Override
        public boolean hasMsgid() {
          return instance.hasMsgid();
        }
        @java.lang.Override
        public int getMsgid() {
          return instance.getMsgid();
        }
        public Builder setMsgid(int value) {
          copyOnWrite();
          instance.setMsgid(value);
          return this;
        }
        public Builder clearMsgid() {
          copyOnWrite();
          instance.clearMsgid();
          return this;
        }

        @java.lang.Override
        public boolean hasPayload() {
          return instance.hasPayload();
        }
        @java.lang.Override
        public com.google.protobuf.ByteString getPayload() {
          return instance.getPayload();
        }
        public Builder setPayload(com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setPayload(value);
          return this;
        }
        public Builder clearPayload() {
          copyOnWrite();
          instance.clearPayload();
          return this;
        }

      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      public final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              java.lang.Object[] objects = new java.lang.Object[] {
                "bitField0_",
                "protoFilename_",
                "msgid_",
                "payload_",
              };
              java.lang.String info =
                  "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u1508" +
                  "\u0000\u0002\u150b\u0001\u0003\u150a\u0002";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data> parser = PARSER;
            if (parser == null) {
              synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data>(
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


      private static final com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new binary_data();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          binary_data.class, DEFAULT_INSTANCE);
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<binary_data> PARSER;

      public static com.google.protobuf.Parser<binary_data> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    private byte memoizedIsInitialized = 2;
    private int bitField0_;
    public static final int PARTIAL_RESP_FIELD_NUMBER = 1;
    private boolean partialResp_;
    @java.lang.Override
    public boolean hasPartialResp() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public boolean getPartialResp() {
      return partialResp_;
    }
    private void setPartialResp(boolean value) {
      bitField0_ |= 0x00000001;
      partialResp_ = value;
    }
    private void clearPartialResp() {
      bitField0_ = (bitField0_ & ~0x00000001);
      partialResp_ = false;
    }

    public static final int DEBUG_STRING_FIELD_NUMBER = 2;
    private java.lang.String debugString_;
    @java.lang.Override
    public boolean hasDebugString() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public java.lang.String getDebugString() {
      return debugString_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDebugStringBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(debugString_);
    }
    private void setDebugString(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      debugString_ = value;
    }
    private void clearDebugString() {
      bitField0_ = (bitField0_ & ~0x00000002);
      debugString_ = getDefaultInstance().getDebugString();
    }
    private void setDebugStringBytes(
        com.google.protobuf.ByteString value) {
      debugString_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int DEBUG_BINARY_FIELD_NUMBER = 3;
    private com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data debugBinary_;
    @java.lang.Override
    public boolean hasDebugBinary() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data getDebugBinary() {
      return debugBinary_ == null ? com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data.getDefaultInstance() : debugBinary_;
    }
    private void setDebugBinary(com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data value) {
      value.getClass();
      debugBinary_ = value;
      bitField0_ |= 0x00000004;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality", "unchecked"})
    private void mergeDebugBinary(com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data value) {
      value.getClass();
      if (debugBinary_ != null &&
          debugBinary_ != com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data.getDefaultInstance()) {
        debugBinary_ =
          com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data.newBuilder(debugBinary_).mergeFrom(value).buildPartial();
      } else {
        debugBinary_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    private void clearDebugBinary() {  debugBinary_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp, Builder> implements
        com.qualcomm.qti.sensors.SnsStd.sns_std_debug_respOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @java.lang.Override
      public boolean hasPartialResp() {
        return instance.hasPartialResp();
      }
      @java.lang.Override
      public boolean getPartialResp() {
        return instance.getPartialResp();
      }
      public Builder setPartialResp(boolean value) {
        copyOnWrite();
        instance.setPartialResp(value);
        return this;
      }
      public Builder clearPartialResp() {
        copyOnWrite();
        instance.clearPartialResp();
        return this;
      }

      @java.lang.Override
      public boolean hasDebugString() {
        return instance.hasDebugString();
      }
      @java.lang.Override
      public java.lang.String getDebugString() {
        return instance.getDebugString();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDebugStringBytes() {
        return instance.getDebugStringBytes();
      }
      public Builder setDebugString(
          java.lang.String value) {
        copyOnWrite();
        instance.setDebugString(value);
        return this;
      }
      public Builder clearDebugString() {
        copyOnWrite();
        instance.clearDebugString();
        return this;
      }
      public Builder setDebugStringBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDebugStringBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasDebugBinary() {
        return instance.hasDebugBinary();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data getDebugBinary() {
        return instance.getDebugBinary();
      }
      public Builder setDebugBinary(com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data value) {
        copyOnWrite();
        instance.setDebugBinary(value);
        return this;
        }
      public Builder setDebugBinary(
          com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data.Builder builderForValue) {
        copyOnWrite();
        instance.setDebugBinary(builderForValue.build());
        return this;
      }
      public Builder mergeDebugBinary(com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data value) {
        copyOnWrite();
        instance.mergeDebugBinary(value);
        return this;
      }
      public Builder clearDebugBinary() {  copyOnWrite();
        instance.clearDebugBinary();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "partialResp_",
              "debugString_",
              "debugBinary_",
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0001\u0001\u1007\u0000" +
                "\u0002\u1008\u0001\u0003\u1409\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp> parser = PARSER;
          if (parser == null) {
            synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp>(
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


    private static final com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new sns_std_debug_resp();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_std_debug_resp.class, DEFAULT_INSTANCE);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_std_debug_resp> PARSER;

    public static com.google.protobuf.Parser<sns_std_debug_resp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_std_debug_respOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasPartialResp();
    boolean getPartialResp();

    boolean hasDebugString();
    java.lang.String getDebugString();
    com.google.protobuf.ByteString
        getDebugStringBytes();

    boolean hasDebugBinary();
    com.qualcomm.qti.sensors.SnsStd.sns_std_debug_resp.binary_data getDebugBinary();
  }
  public static final class sns_std_error_event extends
      com.google.protobuf.GeneratedMessageLite<
          sns_std_error_event, sns_std_error_event.Builder> implements
      sns_std_error_eventOrBuilder {
    private sns_std_error_event() {
    }
    private byte memoizedIsInitialized = 2;
    private int bitField0_;
    public static final int ERROR_FIELD_NUMBER = 1;
    private int error_;
    @java.lang.Override
    public boolean hasError() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsStdType.sns_std_error getError() {
      com.qualcomm.qti.sensors.SnsStdType.sns_std_error result = com.qualcomm.qti.sensors.SnsStdType.sns_std_error.forNumber(error_);
      return result == null ? com.qualcomm.qti.sensors.SnsStdType.sns_std_error.SNS_STD_ERROR_NO_ERROR : result;
    }
    private void setError(com.qualcomm.qti.sensors.SnsStdType.sns_std_error value) {
      error_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearError() {
      bitField0_ = (bitField0_ & ~0x00000001);
      error_ = 0;
    }


    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_error_event prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.qualcomm.qti.sensors.SnsStd.sns_std_error_event, Builder> implements
        com.qualcomm.qti.sensors.SnsStd.sns_std_error_eventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @java.lang.Override
      public boolean hasError() {
        return instance.hasError();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsStdType.sns_std_error getError() {
        return instance.getError();
      }
      public Builder setError(com.qualcomm.qti.sensors.SnsStdType.sns_std_error value) {
        copyOnWrite();
        instance.setError(value);
        return this;
      }
      public Builder clearError() {
        copyOnWrite();
        instance.clearError();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.qualcomm.qti.sensors.SnsStd.sns_std_error_event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "error_",
              com.qualcomm.qti.sensors.SnsStdType.sns_std_error.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u150c" +
                "\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_error_event> parser = PARSER;
          if (parser == null) {
            synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_error_event.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_error_event>(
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


    private static final com.qualcomm.qti.sensors.SnsStd.sns_std_error_event DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new sns_std_error_event();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_std_error_event.class, DEFAULT_INSTANCE);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_error_event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_std_error_event> PARSER;

    public static com.google.protobuf.Parser<sns_std_error_event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_std_error_eventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasError();
    com.qualcomm.qti.sensors.SnsStdType.sns_std_error getError();
  }
  public static final class sns_std_attr_event extends
      com.google.protobuf.GeneratedMessageLite<
          sns_std_attr_event, sns_std_attr_event.Builder> implements
      sns_std_attr_eventOrBuilder {
    private sns_std_attr_event() {
      attributes_ = emptyProtobufList();
    }
    private byte memoizedIsInitialized = 2;
    public static final int ATTRIBUTES_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr> attributes_;
    @java.lang.Override
    public java.util.List<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr> getAttributesList() {
      return attributes_;
    }
    public java.util.List<? extends com.qualcomm.qti.sensors.SnsStdType.sns_std_attrOrBuilder>
        getAttributesOrBuilderList() {
      return attributes_;
    }
    @java.lang.Override
    public int getAttributesCount() {
      return attributes_.size();
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsStdType.sns_std_attr getAttributes(int index) {
      return attributes_.get(index);
    }
    public com.qualcomm.qti.sensors.SnsStdType.sns_std_attrOrBuilder getAttributesOrBuilder(
        int index) {
      return attributes_.get(index);
    }
    private void ensureAttributesIsMutable() {
      com.google.protobuf.Internal.ProtobufList<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr> tmp = attributes_;
      if (!tmp.isModifiable()) {
        attributes_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    private void setAttributes(
        int index, com.qualcomm.qti.sensors.SnsStdType.sns_std_attr value) {
      value.getClass();
  ensureAttributesIsMutable();
      attributes_.set(index, value);
    }
    private void addAttributes(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr value) {
      value.getClass();
  ensureAttributesIsMutable();
      attributes_.add(value);
    }
    private void addAttributes(
        int index, com.qualcomm.qti.sensors.SnsStdType.sns_std_attr value) {
      value.getClass();
  ensureAttributesIsMutable();
      attributes_.add(index, value);
    }
    private void addAllAttributes(
        java.lang.Iterable<? extends com.qualcomm.qti.sensors.SnsStdType.sns_std_attr> values) {
      ensureAttributesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, attributes_);
    }
    private void clearAttributes() {
      attributes_ = emptyProtobufList();
    }
    private void removeAttributes(int index) {
      ensureAttributesIsMutable();
      attributes_.remove(index);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event, Builder> implements
        com.qualcomm.qti.sensors.SnsStd.sns_std_attr_eventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @java.lang.Override
      public java.util.List<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr> getAttributesList() {
        return java.util.Collections.unmodifiableList(
            instance.getAttributesList());
      }
      @java.lang.Override
      public int getAttributesCount() {
        return instance.getAttributesCount();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsStdType.sns_std_attr getAttributes(int index) {
        return instance.getAttributes(index);
      }
      public Builder setAttributes(
          int index, com.qualcomm.qti.sensors.SnsStdType.sns_std_attr value) {
        copyOnWrite();
        instance.setAttributes(index, value);
        return this;
      }
      public Builder setAttributes(
          int index, com.qualcomm.qti.sensors.SnsStdType.sns_std_attr.Builder builderForValue) {
        copyOnWrite();
        instance.setAttributes(index,
            builderForValue.build());
        return this;
      }
      public Builder addAttributes(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr value) {
        copyOnWrite();
        instance.addAttributes(value);
        return this;
      }
      public Builder addAttributes(
          int index, com.qualcomm.qti.sensors.SnsStdType.sns_std_attr value) {
        copyOnWrite();
        instance.addAttributes(index, value);
        return this;
      }
      public Builder addAttributes(
          com.qualcomm.qti.sensors.SnsStdType.sns_std_attr.Builder builderForValue) {
        copyOnWrite();
        instance.addAttributes(builderForValue.build());
        return this;
      }
      public Builder addAttributes(
          int index, com.qualcomm.qti.sensors.SnsStdType.sns_std_attr.Builder builderForValue) {
        copyOnWrite();
        instance.addAttributes(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllAttributes(
          java.lang.Iterable<? extends com.qualcomm.qti.sensors.SnsStdType.sns_std_attr> values) {
        copyOnWrite();
        instance.addAllAttributes(values);
        return this;
      }
      public Builder clearAttributes() {
        copyOnWrite();
        instance.clearAttributes();
        return this;
      }
      public Builder removeAttributes(int index) {
        copyOnWrite();
        instance.removeAttributes(index);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "attributes_",
              com.qualcomm.qti.sensors.SnsStdType.sns_std_attr.class,
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event> parser = PARSER;
          if (parser == null) {
            synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event>(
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


    private static final com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new sns_std_attr_event();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_std_attr_event.class, DEFAULT_INSTANCE);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_attr_event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_std_attr_event> PARSER;

    public static com.google.protobuf.Parser<sns_std_attr_event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_std_attr_eventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr>
        getAttributesList();
    com.qualcomm.qti.sensors.SnsStdType.sns_std_attr getAttributes(int index);
    int getAttributesCount();
  }
  public static final class sns_std_request extends
      com.google.protobuf.GeneratedMessageLite<
          sns_std_request, sns_std_request.Builder> implements
      sns_std_requestOrBuilder {
    private sns_std_request() {
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    public interface batch_specOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      boolean hasBatchPeriod();
      int getBatchPeriod();

      boolean hasFlushPeriod();
      int getFlushPeriod();

      boolean hasFlushOnly();
      boolean getFlushOnly();

      boolean hasMaxBatch();
      boolean getMaxBatch();
    }
    public static final class batch_spec extends
        com.google.protobuf.GeneratedMessageLite<
            batch_spec, batch_spec.Builder> implements
        batch_specOrBuilder {
      private batch_spec() {
      }
      private byte memoizedIsInitialized = 2;
      private int bitField0_;
      public static final int BATCH_PERIOD_FIELD_NUMBER = 1;
      private int batchPeriod_;
      @java.lang.Override
      public boolean hasBatchPeriod() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      @java.lang.Override
      public int getBatchPeriod() {
        return batchPeriod_;
      }
      private void setBatchPeriod(int value) {
        bitField0_ |= 0x00000001;
        batchPeriod_ = value;
      }
      private void clearBatchPeriod() {
        bitField0_ = (bitField0_ & ~0x00000001);
        batchPeriod_ = 0;
      }

      public static final int FLUSH_PERIOD_FIELD_NUMBER = 2;
      private int flushPeriod_;
      @java.lang.Override
      public boolean hasFlushPeriod() {
        return ((bitField0_ & 0x00000002) != 0);
      }
      @java.lang.Override
      public int getFlushPeriod() {
        return flushPeriod_;
      }
      private void setFlushPeriod(int value) {
        bitField0_ |= 0x00000002;
        flushPeriod_ = value;
      }
      private void clearFlushPeriod() {
        bitField0_ = (bitField0_ & ~0x00000002);
        flushPeriod_ = 0;
      }

      public static final int FLUSH_ONLY_FIELD_NUMBER = 3;
      private boolean flushOnly_;
      @java.lang.Override
      public boolean hasFlushOnly() {
        return ((bitField0_ & 0x00000004) != 0);
      }
      @java.lang.Override
      public boolean getFlushOnly() {
        return flushOnly_;
      }
      private void setFlushOnly(boolean value) {
        bitField0_ |= 0x00000004;
        flushOnly_ = value;
      }
      private void clearFlushOnly() {
        bitField0_ = (bitField0_ & ~0x00000004);
        flushOnly_ = false;
      }

      public static final int MAX_BATCH_FIELD_NUMBER = 4;
      private boolean maxBatch_;
      @java.lang.Override
      public boolean hasMaxBatch() {
        return ((bitField0_ & 0x00000008) != 0);
      }
      @java.lang.Override
      public boolean getMaxBatch() {
        return maxBatch_;
      }
      private void setMaxBatch(boolean value) {
        bitField0_ |= 0x00000008;
        maxBatch_ = value;
      }
      private void clearMaxBatch() {
        bitField0_ = (bitField0_ & ~0x00000008);
        maxBatch_ = false;
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec, Builder> implements
          com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_specOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        @java.lang.Override
        public boolean hasBatchPeriod() {
          return instance.hasBatchPeriod();
        }
        @java.lang.Override
        public int getBatchPeriod() {
          return instance.getBatchPeriod();
        }
        public Builder setBatchPeriod(int value) {
          copyOnWrite();
          instance.setBatchPeriod(value);
          return this;
        }
        public Builder clearBatchPeriod() {
          copyOnWrite();
          instance.clearBatchPeriod();
          return this;
        }

        @java.lang.Override
        public boolean hasFlushPeriod() {
          return instance.hasFlushPeriod();
        }
        @java.lang.Override
        public int getFlushPeriod() {
          return instance.getFlushPeriod();
        }
        public Builder setFlushPeriod(int value) {
          copyOnWrite();
          instance.setFlushPeriod(value);
          return this;
        }
        public Builder clearFlushPeriod() {
          copyOnWrite();
          instance.clearFlushPeriod();
          return this;
        }

        @java.lang.Override
        public boolean hasFlushOnly() {
          return instance.hasFlushOnly();
        }
        @java.lang.Override
        public boolean getFlushOnly() {
          return instance.getFlushOnly();
        }
        public Builder setFlushOnly(boolean value) {
          copyOnWrite();
          instance.setFlushOnly(value);
          return this;
        }
        public Builder clearFlushOnly() {
          copyOnWrite();
          instance.clearFlushOnly();
          return this;
        }

        @java.lang.Override
        public boolean hasMaxBatch() {
          return instance.hasMaxBatch();
        }
        @java.lang.Override
        public boolean getMaxBatch() {
          return instance.getMaxBatch();
        }
        public Builder setMaxBatch(boolean value) {
          copyOnWrite();
          instance.setMaxBatch(value);
          return this;
        }
        public Builder clearMaxBatch() {
          copyOnWrite();
          instance.clearMaxBatch();
          return this;
        }

      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      public final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              java.lang.Object[] objects = new java.lang.Object[] {
                "bitField0_",
                "batchPeriod_",
                "flushPeriod_",
                "flushOnly_",
                "maxBatch_",
              };
              java.lang.String info =
                  "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0001\u0001\u150b" +
                  "\u0000\u0002\u100b\u0001\u0003\u1007\u0002\u0004\u1007\u0003";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec> parser = PARSER;
            if (parser == null) {
              synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec>(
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


      private static final com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new batch_spec();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          batch_spec.class, DEFAULT_INSTANCE);
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<batch_spec> PARSER;

      public static com.google.protobuf.Parser<batch_spec> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public interface client_permissionsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      java.util.List<com.qualcomm.qti.sensors.SnsStdType.sns_tech> getTechnologiesList();
      int getTechnologiesCount();
      com.qualcomm.qti.sensors.SnsStdType.sns_tech getTechnologies(int index);
    }
    public static final class client_permissions extends
        com.google.protobuf.GeneratedMessageLite<
            client_permissions, client_permissions.Builder> implements
        client_permissionsOrBuilder {
      private client_permissions() {
        technologies_ = emptyIntList();
      }
      public static final int TECHNOLOGIES_FIELD_NUMBER = 1;
      private com.google.protobuf.Internal.IntList technologies_;
      // Maps a stored number back to its sns_tech; unknown numbers become SNS_TECH_UNINITIALIZED.
      private static final com.google.protobuf.Internal.ListAdapter.Converter<
          java.lang.Integer, com.qualcomm.qti.sensors.SnsStdType.sns_tech> technologies_converter_ =
              new com.google.protobuf.Internal.ListAdapter.Converter<
                  java.lang.Integer, com.qualcomm.qti.sensors.SnsStdType.sns_tech>() {
                @java.lang.Override
                public com.qualcomm.qti.sensors.SnsStdType.sns_tech convert(java.lang.Integer from) {
                  com.qualcomm.qti.sensors.SnsStdType.sns_tech result = com.qualcomm.qti.sensors.SnsStdType.sns_tech.forNumber(from);
                  return result == null ? com.qualcomm.qti.sensors.SnsStdType.sns_tech.SNS_TECH_UNINITIALIZED : result;
                }
              };
      @java.lang.Override
      public java.util.List<com.qualcomm.qti.sensors.SnsStdType.sns_tech> getTechnologiesList() {
        return new com.google.protobuf.Internal.ListAdapter<
            java.lang.Integer, com.qualcomm.qti.sensors.SnsStdType.sns_tech>(technologies_, technologies_converter_);
      }
      @java.lang.Override
      public int getTechnologiesCount() {
        return technologies_.size();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsStdType.sns_tech getTechnologies(int index) {
        return technologies_converter_.convert(technologies_.getInt(index));
      }
      private void ensureTechnologiesIsMutable() {
        com.google.protobuf.Internal.IntList tmp = technologies_;
        if (!tmp.isModifiable()) {
          technologies_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
      }

      private void setTechnologies(
          int index, com.qualcomm.qti.sensors.SnsStdType.sns_tech value) {
        value.getClass();
  ensureTechnologiesIsMutable();
        technologies_.setInt(index, value.getNumber());
      }
      private void addTechnologies(com.qualcomm.qti.sensors.SnsStdType.sns_tech value) {
        value.getClass();
  ensureTechnologiesIsMutable();
        technologies_.addInt(value.getNumber());
      }
      private void addAllTechnologies(
          java.lang.Iterable<? extends com.qualcomm.qti.sensors.SnsStdType.sns_tech> values) {
        ensureTechnologiesIsMutable();
        for (com.qualcomm.qti.sensors.SnsStdType.sns_tech value : values) {
          technologies_.addInt(value.getNumber());
        }
      }
      private void clearTechnologies() {
        technologies_ = emptyIntList();
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions, Builder> implements
          com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissionsOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        @java.lang.Override
        public java.util.List<com.qualcomm.qti.sensors.SnsStdType.sns_tech> getTechnologiesList() {
          return ((com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions)instance).getTechnologiesList();
        }
        @java.lang.Override
        public int getTechnologiesCount() {
          return instance.getTechnologiesCount();
        }
        @java.lang.Override
        public com.qualcomm.qti.sensors.SnsStdType.sns_tech getTechnologies(int index) {
          return instance.getTechnologies(index);
        }
        public Builder setTechnologies(
            int index, com.qualcomm.qti.sensors.SnsStdType.sns_tech value) {
          copyOnWrite();
          instance.setTechnologies(index, value);
          return this;
        }
        public Builder addTechnologies(com.qualcomm.qti.sensors.SnsStdType.sns_tech value) {
          copyOnWrite();
          instance.addTechnologies(value);
          return this;
        }
        public Builder addAllTechnologies(
            java.lang.Iterable<? extends com.qualcomm.qti.sensors.SnsStdType.sns_tech> values) {
          copyOnWrite();
          instance.addAllTechnologies(values);
          return this;
        }
        public Builder clearTechnologies() {
          copyOnWrite();
          instance.clearTechnologies();
          return this;
        }

      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      public final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              java.lang.Object[] objects = new java.lang.Object[] {
                "technologies_",
                com.qualcomm.qti.sensors.SnsStdType.sns_tech.internalGetVerifier(),
              };
              java.lang.String info =
                  "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001e";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions> parser = PARSER;
            if (parser == null) {
              synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        }
        throw new UnsupportedOperationException();
      }


      private static final com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new client_permissions();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          client_permissions.class, DEFAULT_INSTANCE);
      }

      public static com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<client_permissions> PARSER;

      public static com.google.protobuf.Parser<client_permissions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    private byte memoizedIsInitialized = 2;
    private int bitField0_;
    public static final int BATCHING_FIELD_NUMBER = 1;
    private com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec batching_;
    @java.lang.Override
    public boolean hasBatching() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec getBatching() {
      return batching_ == null ? com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec.getDefaultInstance() : batching_;
    }
    private void setBatching(com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec value) {
      value.getClass();
      batching_ = value;
      bitField0_ |= 0x00000001;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality", "unchecked"})
    private void mergeBatching(com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec value) {
      value.getClass();
      if (batching_ != null &&
          batching_ != com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec.getDefaultInstance()) {
        batching_ =
          com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec.newBuilder(batching_).mergeFrom(value).buildPartial();
      } else {
        batching_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearBatching() {  batching_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int PAYLOAD_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString payload_;
    @java.lang.Override
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    private void setPayload(com.google.protobuf.ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      payload_ = value;
    }
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000002);
      payload_ = getDefaultInstance().getPayload();
    }

    public static final int IS_PASSIVE_FIELD_NUMBER = 3;
    private boolean isPassive_;
    @java.lang.Override
    public boolean hasIsPassive() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public boolean getIsPassive() {
      return isPassive_;
    }
    private void setIsPassive(boolean value) {
      bitField0_ |= 0x00000004;
      isPassive_ = value;
    }
    private void clearIsPassive() {
      bitField0_ = (bitField0_ & ~0x00000004);
      isPassive_ = false;
    }

    public static final int PERMISSIONS_FIELD_NUMBER = 4;
    private com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions permissions_;
    @java.lang.Override
    public boolean hasPermissions() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions getPermissions() {
      return permissions_ == null ? com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions.getDefaultInstance() : permissions_;
    }
    private void setPermissions(com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions value) {
      value.getClass();
      permissions_ = value;
      bitField0_ |= 0x00000008;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality", "unchecked"})
    private void mergePermissions(com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions value) {
      value.getClass();
      if (permissions_ != null &&
          permissions_ != com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions.getDefaultInstance()) {
        permissions_ =
          com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions.newBuilder(permissions_).mergeFrom(value).buildPartial();
      } else {
        permissions_ = value;
      }
      bitField0_ |= 0x00000008;
    }
    private void clearPermissions() {  permissions_ = null;
      bitField0_ = (bitField0_ & ~0x00000008);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStd.sns_std_request prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.qualcomm.qti.sensors.SnsStd.sns_std_request, Builder> implements
        com.qualcomm.qti.sensors.SnsStd.sns_std_requestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @java.lang.Override
      public boolean hasBatching() {
        return instance.hasBatching();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec getBatching() {
        return instance.getBatching();
      }
      public Builder setBatching(com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec value) {
        copyOnWrite();
        instance.setBatching(value);
        return this;
        }
      public Builder setBatching(
          com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec.Builder builderForValue) {
        copyOnWrite();
        instance.setBatching(builderForValue.build());
        return this;
      }
      public Builder mergeBatching(com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec value) {
        copyOnWrite();
        instance.mergeBatching(value);
        return this;
      }
      public Builder clearBatching() {  copyOnWrite();
        instance.clearBatching();
        return this;
      }

      @java.lang.Override
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      public Builder setPayload(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }

      @java.lang.Override
      public boolean hasIsPassive() {
        return instance.hasIsPassive();
      }
      @java.lang.Override
      public boolean getIsPassive() {
        return instance.getIsPassive();
      }
      public Builder setIsPassive(boolean value) {
        copyOnWrite();
        instance.setIsPassive(value);
        return this;
      }
      public Builder clearIsPassive() {
        copyOnWrite();
        instance.clearIsPassive();
        return this;
      }

      @java.lang.Override
      public boolean hasPermissions() {
        return instance.hasPermissions();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions getPermissions() {
        return instance.getPermissions();
      }
      public Builder setPermissions(com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions value) {
        copyOnWrite();
        instance.setPermissions(value);
        return this;
        }
      public Builder setPermissions(
          com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions.Builder builderForValue) {
        copyOnWrite();
        instance.setPermissions(builderForValue.build());
        return this;
      }
      public Builder mergePermissions(com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions value) {
        copyOnWrite();
        instance.mergePermissions(value);
        return this;
      }
      public Builder clearPermissions() {  copyOnWrite();
        instance.clearPermissions();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.qualcomm.qti.sensors.SnsStd.sns_std_request();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "batching_",
              "payload_",
              "isPassive_",
              "permissions_",
            };
            java.lang.String info =
                "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0001\u0001\u1409\u0000" +
                "\u0002\u100a\u0001\u0003\u1007\u0002\u0004\u1009\u0003";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStd.sns_std_request> parser = PARSER;
          if (parser == null) {
            synchronized (com.qualcomm.qti.sensors.SnsStd.sns_std_request.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStd.sns_std_request>(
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


    private static final com.qualcomm.qti.sensors.SnsStd.sns_std_request DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new sns_std_request();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_std_request.class, DEFAULT_INSTANCE);
    }

    public static com.qualcomm.qti.sensors.SnsStd.sns_std_request getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_std_request> PARSER;

    public static com.google.protobuf.Parser<sns_std_request> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface sns_std_requestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasBatching();
    com.qualcomm.qti.sensors.SnsStd.sns_std_request.batch_spec getBatching();

    boolean hasPayload();
    com.google.protobuf.ByteString getPayload();

    boolean hasIsPassive();
    boolean getIsPassive();

    boolean hasPermissions();
    com.qualcomm.qti.sensors.SnsStd.sns_std_request.client_permissions getPermissions();
  }

  public enum sns_std_msgid
      implements com.google.protobuf.Internal.EnumLite {
    SNS_STD_MSGID_SNS_STD_ATTR_REQ(1),
    SNS_STD_MSGID_SNS_STD_FLUSH_REQ(2),
    SNS_STD_MSGID_SNS_STD_DEBUG_REQ(3),
    SNS_STD_MSGID_SNS_STD_ATTR_EVENT(128),
    SNS_STD_MSGID_SNS_STD_FLUSH_EVENT(129),
    SNS_STD_MSGID_SNS_STD_ERROR_EVENT(130),
    SNS_STD_MSGID_SNS_STD_DEBUG_RESP(131),
    SNS_STD_MSGID_SNS_STD_RESAMPLER_CONFIG_EVENT(133),
    ;

    public static final int SNS_STD_MSGID_SNS_STD_ATTR_REQ_VALUE = 1;
    public static final int SNS_STD_MSGID_SNS_STD_FLUSH_REQ_VALUE = 2;
    public static final int SNS_STD_MSGID_SNS_STD_DEBUG_REQ_VALUE = 3;
    public static final int SNS_STD_MSGID_SNS_STD_ATTR_EVENT_VALUE = 128;
    public static final int SNS_STD_MSGID_SNS_STD_FLUSH_EVENT_VALUE = 129;
    public static final int SNS_STD_MSGID_SNS_STD_ERROR_EVENT_VALUE = 130;
    public static final int SNS_STD_MSGID_SNS_STD_DEBUG_RESP_VALUE = 131;
    public static final int SNS_STD_MSGID_SNS_STD_RESAMPLER_CONFIG_EVENT_VALUE = 133;


    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_std_msgid valueOf(int value) {
      return forNumber(value);
    }

    public static sns_std_msgid forNumber(int value) {
      switch (value) {
        case 1: return SNS_STD_MSGID_SNS_STD_ATTR_REQ;
        case 2: return SNS_STD_MSGID_SNS_STD_FLUSH_REQ;
        case 3: return SNS_STD_MSGID_SNS_STD_DEBUG_REQ;
        case 128: return SNS_STD_MSGID_SNS_STD_ATTR_EVENT;
        case 129: return SNS_STD_MSGID_SNS_STD_FLUSH_EVENT;
        case 130: return SNS_STD_MSGID_SNS_STD_ERROR_EVENT;
        case 131: return SNS_STD_MSGID_SNS_STD_DEBUG_RESP;
        case 133: return SNS_STD_MSGID_SNS_STD_RESAMPLER_CONFIG_EVENT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_std_msgid>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_std_msgid> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_std_msgid>() {
            @java.lang.Override
            public sns_std_msgid findValueByNumber(int number) {
              return sns_std_msgid.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return sns_std_msgidVerifier.INSTANCE;
    }

    public static final class sns_std_msgidVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                 INSTANCE = new sns_std_msgidVerifier();
            private sns_std_msgidVerifier() {}
            @java.lang.Override
            public boolean isInRange(int number) {
              return sns_std_msgid.forNumber(number) != null;
            }
          };

    private final int value;

    private sns_std_msgid(int value) {
      this.value = value;
    }

  }


}
