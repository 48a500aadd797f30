package com.qualcomm.qti.sensors;

public final class SnsStdType {
    private SnsStdType() {
    }

    /**
     * <pre>
     * Common error codes
     * </pre>
     *
     * Protobuf type {@code sns_std_error}
     */
    public enum sns_std_error
        implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * A request has completed without error.
         * </pre>
         *
         * <code>SNS_STD_ERROR_NO_ERROR = 0;</code>
         */
        SNS_STD_ERROR_NO_ERROR(0),
        /**
         * <pre>
         * A request has failed
         * </pre>
         *
         * <code>SNS_STD_ERROR_FAILED = 1;</code>
         */
        SNS_STD_ERROR_FAILED(1),
        /**
         * <pre>
         * A request has failed because the relevant feature is not supported.
         * </pre>
         *
         * <code>SNS_STD_ERROR_NOT_SUPPORTED = 2;</code>
         */
        SNS_STD_ERROR_NOT_SUPPORTED(2),
        /**
         * <pre>
         * A request has failed because of an invalid type.
         * </pre>
         *
         * <code>SNS_STD_ERROR_INVALID_TYPE = 3;</code>
         */
        SNS_STD_ERROR_INVALID_TYPE(3),
        /**
         * <pre>
         * A request has been rejected because its occurrence is invalid in the
         * current state.
         * </pre>
         *
         * <code>SNS_STD_ERROR_INVALID_STATE = 4;</code>
         */
        SNS_STD_ERROR_INVALID_STATE(4),
        /**
         * <pre>
         * A request has been rejected because a field in the request has
         * an invalid value.
         * </pre>
         *
         * <code>SNS_STD_ERROR_INVALID_VALUE = 5;</code>
         */
        SNS_STD_ERROR_INVALID_VALUE(5),
        /**
         * <pre>
         * A request has been rejected because some resource is not
         * available.
         * </pre>
         *
         * <code>SNS_STD_ERROR_NOT_AVAILABLE = 6;</code>
         */
        SNS_STD_ERROR_NOT_AVAILABLE(6),
        /**
         * <pre>
         * A request has been rejected for policy reasons.
         * </pre>
         *
         * <code>SNS_STD_ERROR_POLICY = 7;</code>
         */
        SNS_STD_ERROR_POLICY(7),
        ;

        /**
         * <code>SNS_STD_ERROR_NO_ERROR = 0;</code>
         */
        public static final int SNS_STD_ERROR_NO_ERROR_VALUE = 0;
        /**
         * <code>SNS_STD_ERROR_FAILED = 1;</code>
         */
        public static final int SNS_STD_ERROR_FAILED_VALUE = 1;
        /**
         * <code>SNS_STD_ERROR_NOT_SUPPORTED = 2;</code>
         */
        public static final int SNS_STD_ERROR_NOT_SUPPORTED_VALUE = 2;
        /**
         * <code>SNS_STD_ERROR_INVALID_TYPE = 3;</code>
         */
        public static final int SNS_STD_ERROR_INVALID_TYPE_VALUE = 3;
        /**
         * <code>SNS_STD_ERROR_INVALID_STATE = 4;</code>
         */
        public static final int SNS_STD_ERROR_INVALID_STATE_VALUE = 4;
        /**
         * <code>SNS_STD_ERROR_INVALID_VALUE = 5;</code>
         */
        public static final int SNS_STD_ERROR_INVALID_VALUE_VALUE = 5;
        /**
         * <code>SNS_STD_ERROR_NOT_AVAILABLE = 6;</code>
         */
        public static final int SNS_STD_ERROR_NOT_AVAILABLE_VALUE = 6;
        /**
         * <code>SNS_STD_ERROR_POLICY = 7;</code>
         */
        public static final int SNS_STD_ERROR_POLICY_VALUE = 7;


        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static sns_std_error valueOf(int value) {
          return forNumber(value);
        }

        public static sns_std_error forNumber(int value) {
          switch (value) {
            case 0: return SNS_STD_ERROR_NO_ERROR;
            case 1: return SNS_STD_ERROR_FAILED;
            case 2: return SNS_STD_ERROR_NOT_SUPPORTED;
            case 3: return SNS_STD_ERROR_INVALID_TYPE;
            case 4: return SNS_STD_ERROR_INVALID_STATE;
            case 5: return SNS_STD_ERROR_INVALID_VALUE;
            case 6: return SNS_STD_ERROR_NOT_AVAILABLE;
            case 7: return SNS_STD_ERROR_POLICY;
            default: return null;
          }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<sns_std_error>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
            sns_std_error> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<sns_std_error>() {
                public sns_std_error findValueByNumber(int number) {
                  return sns_std_error.forNumber(number);
                }
              };

        public static com.google.protobuf.Internal.EnumVerifier 
            internalGetVerifier() {
          return sns_std_errorVerifier.INSTANCE;
        }

        public static final class sns_std_errorVerifier implements 
                 com.google.protobuf.Internal.EnumVerifier {
           static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_std_errorVerifier();
          private sns_std_errorVerifier() {
          }
          public boolean isInRange(int number) {
            return sns_std_error.forNumber(number) != null;
          }
        };

        private final int value;

        private sns_std_error(int value) {
          this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:sns_std_error)
    }

    /**
     * <pre>
     * Processors on which a client may run.
     * </pre>
     *
     * Protobuf type {@code sns_std_client_processor}
     */
    public enum sns_std_client_processor
        implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_SSC = 0;</code>
         */
        SNS_STD_CLIENT_PROCESSOR_SSC(0),
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_APSS = 1;</code>
         */
        SNS_STD_CLIENT_PROCESSOR_APSS(1),
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_ADSP = 2;</code>
         */
        SNS_STD_CLIENT_PROCESSOR_ADSP(2),
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_MDSP = 3;</code>
         */
        SNS_STD_CLIENT_PROCESSOR_MDSP(3),
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_CDSP = 4;</code>
         */
        SNS_STD_CLIENT_PROCESSOR_CDSP(4),
        ;

        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_SSC = 0;</code>
         */
        public static final int SNS_STD_CLIENT_PROCESSOR_SSC_VALUE = 0;
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_APSS = 1;</code>
         */
        public static final int SNS_STD_CLIENT_PROCESSOR_APSS_VALUE = 1;
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_ADSP = 2;</code>
         */
        public static final int SNS_STD_CLIENT_PROCESSOR_ADSP_VALUE = 2;
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_MDSP = 3;</code>
         */
        public static final int SNS_STD_CLIENT_PROCESSOR_MDSP_VALUE = 3;
        /**
         * <code>SNS_STD_CLIENT_PROCESSOR_CDSP = 4;</code>
         */
        public static final int SNS_STD_CLIENT_PROCESSOR_CDSP_VALUE = 4;


        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static sns_std_client_processor valueOf(int value) {
          return forNumber(value);
        }

        public static sns_std_client_processor forNumber(int value) {
          switch (value) {
            case 0: return SNS_STD_CLIENT_PROCESSOR_SSC;
            case 1: return SNS_STD_CLIENT_PROCESSOR_APSS;
            case 2: return SNS_STD_CLIENT_PROCESSOR_ADSP;
            case 3: return SNS_STD_CLIENT_PROCESSOR_MDSP;
            case 4: return SNS_STD_CLIENT_PROCESSOR_CDSP;
            default: return null;
          }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<sns_std_client_processor>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
            sns_std_client_processor> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<sns_std_client_processor>() {
                public sns_std_client_processor findValueByNumber(int number) {
                  return sns_std_client_processor.forNumber(number);
                }
              };

        public static com.google.protobuf.Internal.EnumVerifier 
            internalGetVerifier() {
          return sns_std_client_processorVerifier.INSTANCE;
        }

        public static final class sns_std_client_processorVerifier implements 
                 com.google.protobuf.Internal.EnumVerifier {
           static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_std_client_processorVerifier();
          private sns_std_client_processorVerifier() {
          }
          public boolean isInRange(int number) {
            return sns_std_client_processor.forNumber(number) != null;
          }
        };

        private final int value;

        private sns_std_client_processor(int value) {
          this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:sns_std_client_processor)
    }

    /**
     * <pre>
     * Resampler strategy
     * </pre>
     *
     * Protobuf type {@code sns_resampler_rate}
     */
    public enum sns_resampler_rate
        implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * Upsample to a fixed rate.
         * </pre>
         *
         * <code>SNS_RESAMPLER_RATE_FIXED = 0;</code>
         */
        SNS_RESAMPLER_RATE_FIXED(0),
        /**
         * <pre>
         * Upsample to minimum rate
         * </pre>
         *
         * <code>SNS_RESAMPLER_RATE_MINIMUM = 1;</code>
         */
        SNS_RESAMPLER_RATE_MINIMUM(1),
        ;

        /**
         * <code>SNS_RESAMPLER_RATE_FIXED = 0;</code>
         */
        public static final int SNS_RESAMPLER_RATE_FIXED_VALUE = 0;
        /**
         * <code>SNS_RESAMPLER_RATE_MINIMUM = 1;</code>
         */
        public static final int SNS_RESAMPLER_RATE_MINIMUM_VALUE = 1;


        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static sns_resampler_rate valueOf(int value) {
          return forNumber(value);
        }

        public static sns_resampler_rate forNumber(int value) {
          switch (value) {
            case 0: return SNS_RESAMPLER_RATE_FIXED;
            case 1: return SNS_RESAMPLER_RATE_MINIMUM;
            default: return null;
          }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<sns_resampler_rate>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
            sns_resampler_rate> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<sns_resampler_rate>() {
                public sns_resampler_rate findValueByNumber(int number) {
                  return sns_resampler_rate.forNumber(number);
                }
              };

        public static com.google.protobuf.Internal.EnumVerifier 
            internalGetVerifier() {
          return sns_resampler_rateVerifier.INSTANCE;
        }

        public static final class sns_resampler_rateVerifier implements 
                 com.google.protobuf.Internal.EnumVerifier {
           static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_resampler_rateVerifier();
          private sns_resampler_rateVerifier() {
          }
          public boolean isInRange(int number) {
            return sns_resampler_rate.forNumber(number) != null;
          }
        };

        private final int value;

        private sns_resampler_rate(int value) {
          this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:sns_resampler_rate)
    }

    /**
     * Protobuf type {@code sns_threshold_type}
     */
    public enum sns_threshold_type
        implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>SNS_THRESHOLD_TYPE_RELATIVE_VALUE = 0;</code>
         */
        SNS_THRESHOLD_TYPE_RELATIVE_VALUE(0),
        /**
         * <code>SNS_THRESHOLD_TYPE_RELATIVE_PERCENT = 1;</code>
         */
        SNS_THRESHOLD_TYPE_RELATIVE_PERCENT(1),
        /**
         * <code>SNS_THRESHOLD_TYPE_ABSOLUTE = 2;</code>
         */
        SNS_THRESHOLD_TYPE_ABSOLUTE(2),
        /**
         * <code>SNS_THRESHOLD_TYPE_ANGLE = 3;</code>
         */
        SNS_THRESHOLD_TYPE_ANGLE(3),
        ;

        /**
         * <code>SNS_THRESHOLD_TYPE_RELATIVE_VALUE = 0;</code>
         */
        public static final int SNS_THRESHOLD_TYPE_RELATIVE_VALUE_VALUE = 0;
        /**
         * <code>SNS_THRESHOLD_TYPE_RELATIVE_PERCENT = 1;</code>
         */
        public static final int SNS_THRESHOLD_TYPE_RELATIVE_PERCENT_VALUE = 1;
        /**
         * <code>SNS_THRESHOLD_TYPE_ABSOLUTE = 2;</code>
         */
        public static final int SNS_THRESHOLD_TYPE_ABSOLUTE_VALUE = 2;
        /**
         * <code>SNS_THRESHOLD_TYPE_ANGLE = 3;</code>
         */
        public static final int SNS_THRESHOLD_TYPE_ANGLE_VALUE = 3;


        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static sns_threshold_type valueOf(int value) {
          return forNumber(value);
        }

        public static sns_threshold_type forNumber(int value) {
          switch (value) {
            case 0: return SNS_THRESHOLD_TYPE_RELATIVE_VALUE;
            case 1: return SNS_THRESHOLD_TYPE_RELATIVE_PERCENT;
            case 2: return SNS_THRESHOLD_TYPE_ABSOLUTE;
            case 3: return SNS_THRESHOLD_TYPE_ANGLE;
            default: return null;
          }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<sns_threshold_type>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
            sns_threshold_type> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<sns_threshold_type>() {
                public sns_threshold_type findValueByNumber(int number) {
                  return sns_threshold_type.forNumber(number);
                }
              };

        public static com.google.protobuf.Internal.EnumVerifier 
            internalGetVerifier() {
          return sns_threshold_typeVerifier.INSTANCE;
        }

        public static final class sns_threshold_typeVerifier implements 
                 com.google.protobuf.Internal.EnumVerifier {
           static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_threshold_typeVerifier();
          private sns_threshold_typeVerifier() {
          }
          public boolean isInRange(int number) {
            return sns_threshold_type.forNumber(number) != null;
          }
        };

        private final int value;

        private sns_threshold_type(int value) {
          this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:sns_threshold_type)
    }

    /**
     * <pre>
     * Top-level logical technologies.
     * </pre>
     *
     * Protobuf type {@code sns_tech}
     */
    public enum sns_tech
        implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>SNS_TECH_UNINITIALIZED = 0;</code>
         */
        SNS_TECH_UNINITIALIZED(0),
        /**
         * <code>SNS_TECH_SENSORS = 1;</code>
         */
        SNS_TECH_SENSORS(1),
        /**
         * <code>SNS_TECH_AUDIO = 2;</code>
         */
        SNS_TECH_AUDIO(2),
        /**
         * <code>SNS_TECH_CAMERA = 3;</code>
         */
        SNS_TECH_CAMERA(3),
        ;

        /**
         * <code>SNS_TECH_UNINITIALIZED = 0;</code>
         */
        public static final int SNS_TECH_UNINITIALIZED_VALUE = 0;
        /**
         * <code>SNS_TECH_SENSORS = 1;</code>
         */
        public static final int SNS_TECH_SENSORS_VALUE = 1;
        /**
         * <code>SNS_TECH_AUDIO = 2;</code>
         */
        public static final int SNS_TECH_AUDIO_VALUE = 2;
        /**
         * <code>SNS_TECH_CAMERA = 3;</code>
         */
        public static final int SNS_TECH_CAMERA_VALUE = 3;


        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static sns_tech valueOf(int value) {
          return forNumber(value);
        }

        public static sns_tech forNumber(int value) {
          switch (value) {
            case 0: return SNS_TECH_UNINITIALIZED;
            case 1: return SNS_TECH_SENSORS;
            case 2: return SNS_TECH_AUDIO;
            case 3: return SNS_TECH_CAMERA;
            default: return null;
          }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<sns_tech>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
            sns_tech> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<sns_tech>() {
                public sns_tech findValueByNumber(int number) {
                  return sns_tech.forNumber(number);
                }
              };

        public static com.google.protobuf.Internal.EnumVerifier 
            internalGetVerifier() {
          return sns_techVerifier.INSTANCE;
        }

        public static final class sns_techVerifier implements 
                 com.google.protobuf.Internal.EnumVerifier {
           static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_techVerifier();
          private sns_techVerifier() {
          }
          public boolean isInRange(int number) {
            return sns_tech.forNumber(number) != null;
          }
        };

        private final int value;

        private sns_tech(int value) {
          this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:sns_tech)
    }

    public interface sns_std_suidOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>required fixed64 suid_low = 1;</code>
         */
        boolean hasSuidLow();
        /**
         * <code>required fixed64 suid_low = 1;</code>
         */
        long getSuidLow();

        /**
         * <code>required fixed64 suid_high = 2;</code>
         */
        boolean hasSuidHigh();
        /**
         * <code>required fixed64 suid_high = 2;</code>
         */
        long getSuidHigh();
    }
    /**
     * <pre>
     * SUID definition for unique identification of a Sensor
     * </pre>
     *
     * Protobuf type {@code sns_std_suid}
     */
    public  static final class sns_std_suid extends
            com.google.protobuf.GeneratedMessageLite<
                sns_std_suid, sns_std_suid.Builder> implements
            // @@protoc_insertion_point(message_implements:sns_std_suid)
            sns_std_suidOrBuilder {
        private sns_std_suid() {
        }
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int SUID_LOW_FIELD_NUMBER = 1;
        private long suidLow_;
        /**
         * <pre>
         * The least significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_low = 1;</code>
         */
        @java.lang.Override
        public boolean hasSuidLow() {
          return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <pre>
         * The least significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_low = 1;</code>
         */
        @java.lang.Override
        public long getSuidLow() {
          return suidLow_;
        }
        /**
         * <pre>
         * The least significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_low = 1;</code>
         */
        private void setSuidLow(long value) {
          bitField0_ |= 0x00000001;
          suidLow_ = value;
        }
        /**
         * <pre>
         * The least significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_low = 1;</code>
         */
        private void clearSuidLow() {
          bitField0_ = (bitField0_ & ~0x00000001);
          suidLow_ = 0L;
        }

        public static final int SUID_HIGH_FIELD_NUMBER = 2;
        private long suidHigh_;
        /**
         * <pre>
         * The most significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_high = 2;</code>
         */
        @java.lang.Override
        public boolean hasSuidHigh() {
          return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <pre>
         * The most significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_high = 2;</code>
         */
        @java.lang.Override
        public long getSuidHigh() {
          return suidHigh_;
        }
        /**
         * <pre>
         * The most significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_high = 2;</code>
         */
        private void setSuidHigh(long value) {
          bitField0_ |= 0x00000002;
          suidHigh_ = value;
        }
        /**
         * <pre>
         * The most significant bytes of the SUID
         * </pre>
         *
         * <code>required fixed64 suid_high = 2;</code>
         */
        private void clearSuidHigh() {
          bitField0_ = (bitField0_ & ~0x00000002);
          suidHigh_ = 0L;
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }


        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
          return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStdType.sns_std_suid prototype) {
          return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code sns_std_suid}
         */
        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              com.qualcomm.qti.sensors.SnsStdType.sns_std_suid, Builder> implements
            // @@protoc_insertion_point(builder_implements:sns_std_suid)
            com.qualcomm.qti.sensors.SnsStdType.sns_std_suidOrBuilder {
          // Construct using com.qualcomm.qti.sensors.SnsStdType.sns_std_suid.newBuilder()
          private Builder() {
            super(DEFAULT_INSTANCE);
          }


          /**
           * <pre>
           * The least significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_low = 1;</code>
           */
          @java.lang.Override
          public boolean hasSuidLow() {
            return instance.hasSuidLow();
          }
          /**
           * <pre>
           * The least significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_low = 1;</code>
           */
          @java.lang.Override
          public long getSuidLow() {
            return instance.getSuidLow();
          }
          /**
           * <pre>
           * The least significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_low = 1;</code>
           */
          public Builder setSuidLow(long value) {
            copyOnWrite();
            instance.setSuidLow(value);
            return this;
          }
          /**
           * <pre>
           * The least significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_low = 1;</code>
           */
          public Builder clearSuidLow() {
            copyOnWrite();
            instance.clearSuidLow();
            return this;
          }

          /**
           * <pre>
           * The most significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_high = 2;</code>
           */
          @java.lang.Override
          public boolean hasSuidHigh() {
            return instance.hasSuidHigh();
          }
          /**
           * <pre>
           * The most significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_high = 2;</code>
           */
          @java.lang.Override
          public long getSuidHigh() {
            return instance.getSuidHigh();
          }
          /**
           * <pre>
           * The most significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_high = 2;</code>
           */
          public Builder setSuidHigh(long value) {
            copyOnWrite();
            instance.setSuidHigh(value);
            return this;
          }
          /**
           * <pre>
           * The most significant bytes of the SUID
           * </pre>
           *
           * <code>required fixed64 suid_high = 2;</code>
           */
          public Builder clearSuidHigh() {
            copyOnWrite();
            instance.clearSuidHigh();
            return this;
          }

          // @@protoc_insertion_point(builder_scope:sns_std_suid)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new com.qualcomm.qti.sensors.SnsStdType.sns_std_suid();
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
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
              com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStdType.sns_std_suid> parser = PARSER;
              if (parser == null) {
                synchronized (com.qualcomm.qti.sensors.SnsStdType.sns_std_suid.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStdType.sns_std_suid>(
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


        // @@protoc_insertion_point(class_scope:sns_std_suid)
        private static final com.qualcomm.qti.sensors.SnsStdType.sns_std_suid DEFAULT_INSTANCE;
        static {
          sns_std_suid defaultInstance = new sns_std_suid();
          // New instances are implicitly immutable so no need to make
          // immutable.
          DEFAULT_INSTANCE = defaultInstance;
          com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            sns_std_suid.class, defaultInstance);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_suid getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<sns_std_suid> PARSER;

        public static com.google.protobuf.Parser<sns_std_suid> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }

    public interface sns_std_attrOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>required int32 attr_id = 1;</code>
         */
        boolean hasAttrId();
        /**
         * <code>required int32 attr_id = 1;</code>
         */
        int getAttrId();

        /**
         * <code>required .sns_std_attr_value value = 2;</code>
         */
        boolean hasValue();
        /**
         * <code>required .sns_std_attr_value value = 2;</code>
         */
        com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value getValue();
    }
    /**
     * <pre>
     * Single attribute of a Sensor
     * </pre>
     *
     * Protobuf type {@code sns_std_attr}
     */
    public  static final class sns_std_attr extends
            com.google.protobuf.GeneratedMessageLite<
                sns_std_attr, sns_std_attr.Builder> implements
            // @@protoc_insertion_point(message_implements:sns_std_attr)
            sns_std_attrOrBuilder {
        private sns_std_attr() {
        }
        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int ATTR_ID_FIELD_NUMBER = 1;
        private int attrId_;
        /**
         * <pre>
         * Attribute identifier
         * </pre>
         *
         * <code>required int32 attr_id = 1;</code>
         */
        @java.lang.Override
        public boolean hasAttrId() {
          return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <pre>
         * Attribute identifier
         * </pre>
         *
         * <code>required int32 attr_id = 1;</code>
         */
        @java.lang.Override
        public int getAttrId() {
          return attrId_;
        }
        /**
         * <pre>
         * Attribute identifier
         * </pre>
         *
         * <code>required int32 attr_id = 1;</code>
         */
        private void setAttrId(int value) {
          bitField0_ |= 0x00000001;
          attrId_ = value;
        }
        /**
         * <pre>
         * Attribute identifier
         * </pre>
         *
         * <code>required int32 attr_id = 1;</code>
         */
        private void clearAttrId() {
          bitField0_ = (bitField0_ & ~0x00000001);
          attrId_ = 0;
        }

        public static final int VALUE_FIELD_NUMBER = 2;
        private com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value_;
        /**
         * <code>required .sns_std_attr_value value = 2;</code>
         */
        @java.lang.Override
        public boolean hasValue() {
          return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required .sns_std_attr_value value = 2;</code>
         */
        @java.lang.Override
        public com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value getValue() {
          return value_ == null ? com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.getDefaultInstance() : value_;
        }
        /**
         * <code>required .sns_std_attr_value value = 2;</code>
         */
        private void setValue(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
          value.getClass();
          value_ = value;
          bitField0_ |= 0x00000002;
        }
        /**
         * <code>required .sns_std_attr_value value = 2;</code>
         */
        private void mergeValue(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
          value.getClass();
          if (value_ != null &&
              value_ != com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.getDefaultInstance()) {
            value_ =
              com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.newBuilder(value_).mergeFrom(value).buildPartial();
          } else {
            value_ = value;
          }
          bitField0_ |= 0x00000002;
        }
        /**
         * <code>required .sns_std_attr_value value = 2;</code>
         */
        private void clearValue() {  value_ = null;
          bitField0_ = (bitField0_ & ~0x00000002);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }


        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
          return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr prototype) {
          return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code sns_std_attr}
         */
        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              com.qualcomm.qti.sensors.SnsStdType.sns_std_attr, Builder> implements
            // @@protoc_insertion_point(builder_implements:sns_std_attr)
            com.qualcomm.qti.sensors.SnsStdType.sns_std_attrOrBuilder {
          // Construct using com.qualcomm.qti.sensors.SnsStdType.sns_std_attr.newBuilder()
          private Builder() {
            super(DEFAULT_INSTANCE);
          }


          /**
           * <pre>
           * Attribute identifier
           * </pre>
           *
           * <code>required int32 attr_id = 1;</code>
           */
          @java.lang.Override
          public boolean hasAttrId() {
            return instance.hasAttrId();
          }
          /**
           * <pre>
           * Attribute identifier
           * </pre>
           *
           * <code>required int32 attr_id = 1;</code>
           */
          @java.lang.Override
          public int getAttrId() {
            return instance.getAttrId();
          }
          /**
           * <pre>
           * Attribute identifier
           * </pre>
           *
           * <code>required int32 attr_id = 1;</code>
           */
          public Builder setAttrId(int value) {
            copyOnWrite();
            instance.setAttrId(value);
            return this;
          }
          /**
           * <pre>
           * Attribute identifier
           * </pre>
           *
           * <code>required int32 attr_id = 1;</code>
           */
          public Builder clearAttrId() {
            copyOnWrite();
            instance.clearAttrId();
            return this;
          }

          /**
           * <code>required .sns_std_attr_value value = 2;</code>
           */
          @java.lang.Override
          public boolean hasValue() {
            return instance.hasValue();
          }
          /**
           * <code>required .sns_std_attr_value value = 2;</code>
           */
          @java.lang.Override
          public com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value getValue() {
            return instance.getValue();
          }
          /**
           * <code>required .sns_std_attr_value value = 2;</code>
           */
          public Builder setValue(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
          }
          /**
           * <code>required .sns_std_attr_value value = 2;</code>
           */
          public Builder setValue(
              com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.Builder builderForValue) {
            copyOnWrite();
            instance.setValue(builderForValue.build());
            return this;
          }
          /**
           * <code>required .sns_std_attr_value value = 2;</code>
           */
          public Builder mergeValue(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
            copyOnWrite();
            instance.mergeValue(value);
            return this;
          }
          /**
           * <code>required .sns_std_attr_value value = 2;</code>
           */
          public Builder clearValue() {  copyOnWrite();
            instance.clearValue();
            return this;
          }

          // @@protoc_insertion_point(builder_scope:sns_std_attr)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new com.qualcomm.qti.sensors.SnsStdType.sns_std_attr();
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "bitField0_",
                "attrId_",
                "value_",
              };
              java.lang.String info =
                  "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u1504\u0000" +
                  "\u0002\u1509\u0001";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr> parser = PARSER;
              if (parser == null) {
                synchronized (com.qualcomm.qti.sensors.SnsStdType.sns_std_attr.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr>(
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


        // @@protoc_insertion_point(class_scope:sns_std_attr)
        private static final com.qualcomm.qti.sensors.SnsStdType.sns_std_attr DEFAULT_INSTANCE;
        static {
          sns_std_attr defaultInstance = new sns_std_attr();
          // New instances are implicitly immutable so no need to make
          // immutable.
          DEFAULT_INSTANCE = defaultInstance;
          com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            sns_std_attr.class, defaultInstance);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<sns_std_attr> PARSER;

        public static com.google.protobuf.Parser<sns_std_attr> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }

    public interface sns_std_attr_valueOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>repeated .data values = 1;</code>
         */
        java.util.List<sns_std_attr_value.data> 
            getValuesList();
        /**
         * <code>repeated .data values = 1;</code>
         */
        com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data getValues(int index);
        /**
         * <code>repeated .data values = 1;</code>
         */
        int getValuesCount();
    }
    /**
     * Protobuf type {@code sns_std_attr_value}
     */
    public  static final class sns_std_attr_value extends
            com.google.protobuf.GeneratedMessageLite<
                sns_std_attr_value, sns_std_attr_value.Builder> implements
            // @@protoc_insertion_point(message_implements:sns_std_attr_value)
            sns_std_attr_valueOrBuilder {
        private sns_std_attr_value() {
          values_ = emptyProtobufList();
        }
        public interface dataOrBuilder extends
                com.google.protobuf.MessageLiteOrBuilder {

            /**
             * <code>.sns_std_attr_value subtype = 1;</code>
             */
            boolean hasSubtype();
            /**
             * <code>.sns_std_attr_value subtype = 1;</code>
             */
            com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value getSubtype();

            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            boolean hasStr();
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            java.lang.String getStr();
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            com.google.protobuf.ByteString
                getStrBytes();

            /**
             * <pre>
             * Float type
             * </pre>
             *
             * <code>float flt = 3;</code>
             */
            boolean hasFlt();
            /**
             * <pre>
             * Float type
             * </pre>
             *
             * <code>float flt = 3;</code>
             */
            float getFlt();

            /**
             * <pre>
             * Signed integer types
             * </pre>
             *
             * <code>sfixed64 sint = 4;</code>
             */
            boolean hasSint();
            /**
             * <pre>
             * Signed integer types
             * </pre>
             *
             * <code>sfixed64 sint = 4;</code>
             */
            long getSint();

            /**
             * <pre>
             * Boolean type
             * </pre>
             *
             * <code>bool boolean = 5;</code>
             */
            boolean hasBoolean();
            /**
             * <pre>
             * Boolean type
             * </pre>
             *
             * <code>bool boolean = 5;</code>
             */
            boolean getBoolean();

            public com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data.ValueCase getValueCase();
        }
        /**
         * Protobuf type {@code sns_std_attr_value.data}
         */
        public  static final class data extends
                com.google.protobuf.GeneratedMessageLite<
                    data, data.Builder> implements
                // @@protoc_insertion_point(message_implements:sns_std_attr_value.data)
                dataOrBuilder {
            private data() {
            }
            public enum ValueCase {
                SUBTYPE(1),
                STR(2),
                FLT(3),
                SINT(4),
                BOOLEAN(5),
                VALUE_NOT_SET(0);
                private final int value;
                private ValueCase(int value) {
                    this.value = value;
                }
        
                /**
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static ValueCase valueOf(int value) {
                  return forNumber(value);
                }
            
                public static ValueCase forNumber(int value) {
                  switch (value) {
                    case 1: return SUBTYPE;
                    case 2: return STR;
                    case 3: return FLT;
                    case 4: return SINT;
                    case 5: return BOOLEAN;
                    case 0: return VALUE_NOT_SET;
                    default: return null;
                  }
                }
        
                public int getNumber() {
                  return this.value;
                }
            };
        
            private int bitField0_;
            private int valueCase_ = 0;
            private java.lang.Object value_;
            public ValueCase
            getValueCase() {
              return ValueCase.forNumber(
                  valueCase_);
            }
        
            private void clearValue() {
              valueCase_ = 0;
              value_ = null;
            }

            public static final int SUBTYPE_FIELD_NUMBER = 1;
            /**
             * <code>.sns_std_attr_value subtype = 1;</code>
             */
            public boolean hasSubtype() {
              return valueCase_ == 1;
            }
            /**
             * <code>.sns_std_attr_value subtype = 1;</code>
             */
            public com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value getSubtype() {
              if (valueCase_ == 1) {
                return (com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value) value_;
              }
              return com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.getDefaultInstance();
            }
            /**
             * <code>.sns_std_attr_value subtype = 1;</code>
             */
            private void setSubtype(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
              value.getClass();
              value_ = value;
              valueCase_ = 1;
            }
            /**
             * <code>.sns_std_attr_value subtype = 1;</code>
             */
            private void mergeSubtype(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
              value.getClass();
            if (valueCase_ == 1
                 && value_ != com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.getDefaultInstance())
             {
                value_ = com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.newBuilder((com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value) value_)
                    .mergeFrom(value).buildPartial();
              } else {
                value_ = value;
              }
              valueCase_ = 1;
            }
            /**
             * <code>.sns_std_attr_value subtype = 1;</code>
             */
            private void clearSubtype() {
              if (valueCase_ == 1) {
                valueCase_ = 0;
                value_ = null;
              }
            }

            public static final int STR_FIELD_NUMBER = 2;
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            public boolean hasStr() {
              return valueCase_ == 2;
            }
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            public java.lang.String getStr() {
              java.lang.String ref = "";
              if (valueCase_ == 2) {
                ref = (java.lang.String) value_;
              }
              return ref;
            }
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            public com.google.protobuf.ByteString
                getStrBytes() {
              return com.google.protobuf.ByteString.copyFromUtf8(
                  valueCase_ == 2 ? (java.lang.String) value_ : "");
            }
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            private void setStr(
                java.lang.String value) {
              value.getClass();
                valueCase_ = 2;
                value_ = value;
            }
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            private void clearStr() {
              if (valueCase_ == 2) {
                valueCase_ = 0;
                value_ = null;
              }
            }
            /**
             * <pre>
             * String type
             * </pre>
             *
             * <code>string str = 2;</code>
             */
            private void setStrBytes(
                com.google.protobuf.ByteString value) {
              value_ = value.toStringUtf8();
              valueCase_ = 2;
            }

            public static final int FLT_FIELD_NUMBER = 3;
            /**
             * <pre>
             * Float type
             * </pre>
             *
             * <code>float flt = 3;</code>
             */
            public boolean hasFlt() {
              return valueCase_ == 3;
            }
            /**
             * <pre>
             * Float type
             * </pre>
             *
             * <code>float flt = 3;</code>
             */
            public float getFlt() {
              if (valueCase_ == 3) {
                return (java.lang.Float) value_;
              }
              return 0F;
            }
            /**
             * <pre>
             * Float type
             * </pre>
             *
             * <code>float flt = 3;</code>
             */
            private void setFlt(float value) {
              valueCase_ = 3;
              value_ = value;
            }
            /**
             * <pre>
             * Float type
             * </pre>
             *
             * <code>float flt = 3;</code>
             */
            private void clearFlt() {
              if (valueCase_ == 3) {
                valueCase_ = 0;
                value_ = null;
              }
            }

            public static final int SINT_FIELD_NUMBER = 4;
            /**
             * <pre>
             * Signed integer types
             * </pre>
             *
             * <code>sfixed64 sint = 4;</code>
             */
            public boolean hasSint() {
              return valueCase_ == 4;
            }
            /**
             * <pre>
             * Signed integer types
             * </pre>
             *
             * <code>sfixed64 sint = 4;</code>
             */
            public long getSint() {
              if (valueCase_ == 4) {
                return (java.lang.Long) value_;
              }
              return 0L;
            }
            /**
             * <pre>
             * Signed integer types
             * </pre>
             *
             * <code>sfixed64 sint = 4;</code>
             */
            private void setSint(long value) {
              valueCase_ = 4;
              value_ = value;
            }
            /**
             * <pre>
             * Signed integer types
             * </pre>
             *
             * <code>sfixed64 sint = 4;</code>
             */
            private void clearSint() {
              if (valueCase_ == 4) {
                valueCase_ = 0;
                value_ = null;
              }
            }

            public static final int BOOLEAN_FIELD_NUMBER = 5;
            /**
             * <pre>
             * Boolean type
             * </pre>
             *
             * <code>bool boolean = 5;</code>
             */
            public boolean hasBoolean() {
              return valueCase_ == 5;
            }
            /**
             * <pre>
             * Boolean type
             * </pre>
             *
             * <code>bool boolean = 5;</code>
             */
            public boolean getBoolean() {
              if (valueCase_ == 5) {
                return (java.lang.Boolean) value_;
              }
              return false;
            }
            /**
             * <pre>
             * Boolean type
             * </pre>
             *
             * <code>bool boolean = 5;</code>
             */
            private void setBoolean(boolean value) {
              valueCase_ = 5;
              value_ = value;
            }
            /**
             * <pre>
             * Boolean type
             * </pre>
             *
             * <code>bool boolean = 5;</code>
             */
            private void clearBoolean() {
              if (valueCase_ == 5) {
                valueCase_ = 0;
                value_ = null;
              }
            }

            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
            }
            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
            }


            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(com.google.protobuf.CodedInputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
            }

            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
              return DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data prototype) {
              return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            /**
             * Protobuf type {@code sns_std_attr_value.data}
             */
            public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                  com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data, Builder> implements
                // @@protoc_insertion_point(builder_implements:sns_std_attr_value.data)
                com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.dataOrBuilder {
              // Construct using com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data.newBuilder()
              private Builder() {
                super(DEFAULT_INSTANCE);
              }

        
              public ValueCase
                  getValueCase() {
                return instance.getValueCase();
              }
        
              public Builder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
              }


              /**
               * <code>.sns_std_attr_value subtype = 1;</code>
               */
              @java.lang.Override
              public boolean hasSubtype() {
                return instance.hasSubtype();
              }
              /**
               * <code>.sns_std_attr_value subtype = 1;</code>
               */
              @java.lang.Override
              public com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value getSubtype() {
                return instance.getSubtype();
              }
              /**
               * <code>.sns_std_attr_value subtype = 1;</code>
               */
              public Builder setSubtype(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
                copyOnWrite();
                instance.setSubtype(value);
                return this;
              }
              /**
               * <code>.sns_std_attr_value subtype = 1;</code>
               */
              public Builder setSubtype(
                  com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.Builder builderForValue) {
                copyOnWrite();
                instance.setSubtype(builderForValue.build());
                return this;
              }
              /**
               * <code>.sns_std_attr_value subtype = 1;</code>
               */
              public Builder mergeSubtype(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value value) {
                copyOnWrite();
                instance.mergeSubtype(value);
                return this;
              }
              /**
               * <code>.sns_std_attr_value subtype = 1;</code>
               */
              public Builder clearSubtype() {
                copyOnWrite();
                instance.clearSubtype();
                return this;
              }

              /**
               * <pre>
               * String type
               * </pre>
               *
               * <code>string str = 2;</code>
               */
              @java.lang.Override
              public boolean hasStr() {
                return instance.hasStr();
              }
              /**
               * <pre>
               * String type
               * </pre>
               *
               * <code>string str = 2;</code>
               */
              @java.lang.Override
              public java.lang.String getStr() {
                return instance.getStr();
              }
              /**
               * <pre>
               * String type
               * </pre>
               *
               * <code>string str = 2;</code>
               */
              @java.lang.Override
              public com.google.protobuf.ByteString
                  getStrBytes() {
                return instance.getStrBytes();
              }
              /**
               * <pre>
               * String type
               * </pre>
               *
               * <code>string str = 2;</code>
               */
              public Builder setStr(
                  java.lang.String value) {
                copyOnWrite();
                instance.setStr(value);
                return this;
              }
              /**
               * <pre>
               * String type
               * </pre>
               *
               * <code>string str = 2;</code>
               */
              public Builder clearStr() {
                copyOnWrite();
                instance.clearStr();
                return this;
              }
              /**
               * <pre>
               * String type
               * </pre>
               *
               * <code>string str = 2;</code>
               */
              public Builder setStrBytes(
                  com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setStrBytes(value);
                return this;
              }

              /**
               * <pre>
               * Float type
               * </pre>
               *
               * <code>float flt = 3;</code>
               */
              @java.lang.Override
              public boolean hasFlt() {
                return instance.hasFlt();
              }
              /**
               * <pre>
               * Float type
               * </pre>
               *
               * <code>float flt = 3;</code>
               */
              @java.lang.Override
              public float getFlt() {
                return instance.getFlt();
              }
              /**
               * <pre>
               * Float type
               * </pre>
               *
               * <code>float flt = 3;</code>
               */
              public Builder setFlt(float value) {
                copyOnWrite();
                instance.setFlt(value);
                return this;
              }
              /**
               * <pre>
               * Float type
               * </pre>
               *
               * <code>float flt = 3;</code>
               */
              public Builder clearFlt() {
                copyOnWrite();
                instance.clearFlt();
                return this;
              }

              /**
               * <pre>
               * Signed integer types
               * </pre>
               *
               * <code>sfixed64 sint = 4;</code>
               */
              @java.lang.Override
              public boolean hasSint() {
                return instance.hasSint();
              }
              /**
               * <pre>
               * Signed integer types
               * </pre>
               *
               * <code>sfixed64 sint = 4;</code>
               */
              @java.lang.Override
              public long getSint() {
                return instance.getSint();
              }
              /**
               * <pre>
               * Signed integer types
               * </pre>
               *
               * <code>sfixed64 sint = 4;</code>
               */
              public Builder setSint(long value) {
                copyOnWrite();
                instance.setSint(value);
                return this;
              }
              /**
               * <pre>
               * Signed integer types
               * </pre>
               *
               * <code>sfixed64 sint = 4;</code>
               */
              public Builder clearSint() {
                copyOnWrite();
                instance.clearSint();
                return this;
              }

              /**
               * <pre>
               * Boolean type
               * </pre>
               *
               * <code>bool boolean = 5;</code>
               */
              @java.lang.Override
              public boolean hasBoolean() {
                return instance.hasBoolean();
              }
              /**
               * <pre>
               * Boolean type
               * </pre>
               *
               * <code>bool boolean = 5;</code>
               */
              @java.lang.Override
              public boolean getBoolean() {
                return instance.getBoolean();
              }
              /**
               * <pre>
               * Boolean type
               * </pre>
               *
               * <code>bool boolean = 5;</code>
               */
              public Builder setBoolean(boolean value) {
                copyOnWrite();
                instance.setBoolean(value);
                return this;
              }
              /**
               * <pre>
               * Boolean type
               * </pre>
               *
               * <code>bool boolean = 5;</code>
               */
              public Builder clearBoolean() {
                copyOnWrite();
                instance.clearBoolean();
                return this;
              }

              // @@protoc_insertion_point(builder_scope:sns_std_attr_value.data)
            }
            @java.lang.Override
            @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
            public final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
              switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                  return new com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data();
                }
                case NEW_BUILDER: {
                  return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                  Object[] objects = new Object[] {
                    "value_",
                    "valueCase_",
                    "bitField0_",
                    sns_std_attr_value.class,
                  };
                  java.lang.String info =
                      "\u0001\u0005\u0001\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u103c\u0000" +
                      "\u0002\u103b\u0000\u0003\u1034\u0000\u0004\u1041\u0000\u0005\u103a\u0000";
                  return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                  return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                  com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data> parser = PARSER;
                  if (parser == null) {
                    synchronized (com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data.class) {
                      parser = PARSER;
                      if (parser == null) {
                        parser =
                            new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data>(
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


            // @@protoc_insertion_point(class_scope:sns_std_attr_value.data)
            private static final com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data DEFAULT_INSTANCE;
            static {
              data defaultInstance = new data();
              // New instances are implicitly immutable so no need to make
              // immutable.
              DEFAULT_INSTANCE = defaultInstance;
              com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                data.class, defaultInstance);
            }

            public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.data getDefaultInstance() {
              return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<data> PARSER;

            public static com.google.protobuf.Parser<data> parser() {
              return DEFAULT_INSTANCE.getParserForType();
            }
          }


        public static final int VALUES_FIELD_NUMBER = 1;
        private com.google.protobuf.Internal.ProtobufList<data> values_;
        /**
         * <code>repeated .data values = 1;</code>
         */
        @java.lang.Override
        public java.util.List<data> getValuesList() {
          return values_;
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        public java.util.List<? extends dataOrBuilder> 
                getValuesOrBuilderList() {
          return values_;
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        @java.lang.Override
        public int getValuesCount() {
          return values_.size();
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        @java.lang.Override
        public data getValues(int index) {
          return values_.get(index);
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        public dataOrBuilder getValuesOrBuilder(
            int index) {
          return values_.get(index);
        }
        private void ensureValuesIsMutable() {
          com.google.protobuf.Internal.ProtobufList<data> tmp = values_;
          if (!tmp.isModifiable()) {
            values_ =
                com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
           }
        }

        /**
         * <code>repeated .data values = 1;</code>
         */
        private void setValues(
            int index, data value) {
          value.getClass();
          ensureValuesIsMutable();
          values_.set(index, value);
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        private void addValues(data value) {
          value.getClass();
          ensureValuesIsMutable();
          values_.add(value);
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        private void addValues(
            int index, data value) {
          value.getClass();
          ensureValuesIsMutable();
          values_.add(index, value);
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        private void addAllValues(
            Iterable<? extends data> values) {
          ensureValuesIsMutable();
          com.google.protobuf.AbstractMessageLite.addAll(
              values, values_);
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        private void clearValues() {
          values_ = emptyProtobufList();
        }
        /**
         * <code>repeated .data values = 1;</code>
         */
        private void removeValues(int index) {
          ensureValuesIsMutable();
          values_.remove(index);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }


        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
          return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value prototype) {
          return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code sns_std_attr_value}
         */
        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value, Builder> implements
            // @@protoc_insertion_point(builder_implements:sns_std_attr_value)
            com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_valueOrBuilder {
          // Construct using com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.newBuilder()
          private Builder() {
            super(DEFAULT_INSTANCE);
          }


          /**
           * <code>repeated .data values = 1;</code>
           */
          @java.lang.Override
          public java.util.List<data> getValuesList() {
            return java.util.Collections.unmodifiableList(
                instance.getValuesList());
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          @java.lang.Override
          public int getValuesCount() {
            return instance.getValuesCount();
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          @java.lang.Override
          public data getValues(int index) {
            return instance.getValues(index);
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder setValues(
              int index, data value) {
            copyOnWrite();
            instance.setValues(index, value);
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder setValues(
              int index, data.Builder builderForValue) {
            copyOnWrite();
            instance.setValues(index, builderForValue.build());
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder addValues(data value) {
            copyOnWrite();
            instance.addValues(value);
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder addValues(
              int index, data value) {
            copyOnWrite();
            instance.addValues(index, value);
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder addValues(
              data.Builder builderForValue) {
            copyOnWrite();
            instance.addValues(builderForValue.build());
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder addValues(
              int index, data.Builder builderForValue) {
            copyOnWrite();
            instance.addValues(index, builderForValue.build());
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder addAllValues(
              Iterable<? extends data> values) {
            copyOnWrite();
            instance.addAllValues(values);
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder clearValues() {
            copyOnWrite();
            instance.clearValues();
            return this;
          }
          /**
           * <code>repeated .data values = 1;</code>
           */
          public Builder removeValues(int index) {
            copyOnWrite();
            instance.removeValues(index);
            return this;
          }

          // @@protoc_insertion_point(builder_scope:sns_std_attr_value)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value();
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "values_",
                data.class,
              };
              java.lang.String info =
                  "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              com.google.protobuf.Parser<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value> parser = PARSER;
              if (parser == null) {
                synchronized (com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new DefaultInstanceBasedParser<com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value>(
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


        // @@protoc_insertion_point(class_scope:sns_std_attr_value)
        private static final com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value DEFAULT_INSTANCE;
        static {
          sns_std_attr_value defaultInstance = new sns_std_attr_value();
          // New instances are implicitly immutable so no need to make
          // immutable.
          DEFAULT_INSTANCE = defaultInstance;
          com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            sns_std_attr_value.class, defaultInstance);
        }

        public static com.qualcomm.qti.sensors.SnsStdType.sns_std_attr_value getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<sns_std_attr_value> PARSER;

        public static com.google.protobuf.Parser<sns_std_attr_value> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }


    public static void registerAllExtensions(
        com.google.protobuf.ExtensionRegistryLite registry) {
    }
  }
