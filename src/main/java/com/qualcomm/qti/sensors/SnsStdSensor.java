package com.qualcomm.qti.sensors;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SnsStdSensor {
    private SnsStdSensor() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public static final class sns_std_sensor_physical_config_event extends GeneratedMessageLite<sns_std_sensor_physical_config_event, sns_std_sensor_physical_config_event.Builder> implements sns_std_sensor_physical_config_eventOrBuilder {
        public static final int ACTIVE_CURRENT_FIELD_NUMBER = 6;
        public static final int DAE_WATERMARK_FIELD_NUMBER = 9;
        public static final int DRI_ENABLED_FIELD_NUMBER = 8;
        public static final int OPERATION_MODE_FIELD_NUMBER = 5;
        private static volatile Parser<sns_std_sensor_physical_config_event> PARSER = null;
        public static final int RANGE_FIELD_NUMBER = 3;
        public static final int RESOLUTION_FIELD_NUMBER = 4;
        public static final int SAMPLE_RATE_FIELD_NUMBER = 1;
        public static final int STREAM_IS_SYNCHRONOUS_FIELD_NUMBER = 7;
        public static final int SYNC_TS_ANCHOR_FIELD_NUMBER = 10;
        public static final int WATER_MARK_FIELD_NUMBER = 2;
        private static final sns_std_sensor_physical_config_event DEFAULT_INSTANCE = new sns_std_sensor_physical_config_event();
        private int activeCurrent_;
        private int bitField0_;
        private int dAEWatermark_;
        private boolean driEnabled_;
        private float resolution_;
        private float sampleRate_;
        private boolean streamIsSynchronous_;
        private long syncTsAnchor_;
        private int waterMark_;
        private Internal.FloatList range_ = GeneratedMessageLite.emptyFloatList();
        private String operationMode_ = "";

        private sns_std_sensor_physical_config_event() {
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(sns_std_sensor_physical_config_event.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(sns_std_sensor_physical_config_event prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static sns_std_sensor_physical_config_event parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_physical_config_event parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_physical_config_event parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_physical_config_event parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_physical_config_event parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_physical_config_event parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_physical_config_event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_physical_config_event parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_physical_config_event parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_physical_config_event parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_physical_config_event parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_physical_config_event parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void clearSampleRate() {
            this.bitField0_ &= -2;
            this.sampleRate_ = 0.0f;
        }

        private void setSampleRate(float value) {
            this.bitField0_ |= 1;
            this.sampleRate_ = value;
        }

        private void clearWaterMark() {
            this.bitField0_ &= -3;
            this.waterMark_ = 0;
        }

        private void setWaterMark(int value) {
            this.bitField0_ |= 2;
            this.waterMark_ = value;
        }

        private void ensureRangeIsMutable() {
            if (!this.range_.isModifiable()) {
                this.range_ = GeneratedMessageLite.mutableCopy(this.range_);
            }
        }

        private void setRange(int index, float value) {
            ensureRangeIsMutable();
            this.range_.setFloat(index, value);
        }

        private void addRange(float value) {
            ensureRangeIsMutable();
            this.range_.addFloat(value);
        }

        private void addAllRange(Iterable<? extends Float> values) {
            ensureRangeIsMutable();
            AbstractMessageLite.addAll(values, this.range_);
        }

        private void clearRange() {
            this.range_ = GeneratedMessageLite.emptyFloatList();
        }

        private void clearResolution() {
            this.bitField0_ &= -5;
            this.resolution_ = 0.0f;
        }

        private void setResolution(float value) {
            this.bitField0_ |= 4;
            this.resolution_ = value;
        }

        private void clearOperationMode() {
            this.bitField0_ &= -9;
            this.operationMode_ = getDefaultInstance().getOperationMode();
        }

        private void setOperationMode(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.operationMode_ = value;
        }

        private void clearActiveCurrent() {
            this.bitField0_ &= -17;
            this.activeCurrent_ = 0;
        }

        private void setActiveCurrent(int value) {
            this.bitField0_ |= 16;
            this.activeCurrent_ = value;
        }

        private void clearStreamIsSynchronous() {
            this.bitField0_ &= -33;
            this.streamIsSynchronous_ = false;
        }

        private void setStreamIsSynchronous(boolean value) {
            this.bitField0_ |= 32;
            this.streamIsSynchronous_ = value;
        }

        private void clearDriEnabled() {
            this.bitField0_ &= -65;
            this.driEnabled_ = false;
        }

        private void setDriEnabled(boolean value) {
            this.bitField0_ |= 64;
            this.driEnabled_ = value;
        }

        private void clearDAEWatermark() {
            this.bitField0_ &= -129;
            this.dAEWatermark_ = 0;
        }

        private void setDAEWatermark(int value) {
            this.bitField0_ |= 128;
            this.dAEWatermark_ = value;
        }

        private void clearSyncTsAnchor() {
            this.bitField0_ &= -257;
            this.syncTsAnchor_ = 0;
        }

        private void setSyncTsAnchor(long value) {
            this.bitField0_ |= 256;
            this.syncTsAnchor_ = value;
        }

        private void setOperationModeBytes(ByteString value) {
            this.operationMode_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public static void appendAllRange(sns_std_sensor_physical_config_event message, Iterable<? extends Float> values) {
            message.addAllRange(values);
        }

        public static void appendRange(sns_std_sensor_physical_config_event message, float value) {
            message.addRange(value);
        }

        public static void resetActiveCurrent(sns_std_sensor_physical_config_event message) {
            message.clearActiveCurrent();
        }

        public static void resetDAEWatermark(sns_std_sensor_physical_config_event message) {
            message.clearDAEWatermark();
        }

        public static void resetDriEnabled(sns_std_sensor_physical_config_event message) {
            message.clearDriEnabled();
        }

        public static void resetOperationMode(sns_std_sensor_physical_config_event message) {
            message.clearOperationMode();
        }

        public static void resetRange(sns_std_sensor_physical_config_event message) {
            message.clearRange();
        }

        public static void resetResolution(sns_std_sensor_physical_config_event message) {
            message.clearResolution();
        }

        public static void resetSampleRate(sns_std_sensor_physical_config_event message) {
            message.clearSampleRate();
        }

        public static void resetStreamIsSynchronous(sns_std_sensor_physical_config_event message) {
            message.clearStreamIsSynchronous();
        }

        public static void resetSyncTsAnchor(sns_std_sensor_physical_config_event message) {
            message.clearSyncTsAnchor();
        }

        public static void resetWaterMark(sns_std_sensor_physical_config_event message) {
            message.clearWaterMark();
        }

        public static void appendActiveCurrent(sns_std_sensor_physical_config_event message, int value) {
            message.setActiveCurrent(value);
        }

        public static void appendDAEWatermark(sns_std_sensor_physical_config_event message, int value) {
            message.setDAEWatermark(value);
        }

        public static void appendDriEnabled(sns_std_sensor_physical_config_event message, boolean value) {
            message.setDriEnabled(value);
        }

        public static void appendOperationMode(sns_std_sensor_physical_config_event message, String value) {
            message.setOperationMode(value);
        }

        public static void appendOperationModeBytes(sns_std_sensor_physical_config_event message, ByteString value) {
            message.setOperationModeBytes(value);
        }

        public static void applyRange(sns_std_sensor_physical_config_event message, int index, float value) {
            message.setRange(index, value);
        }

        public static void appendResolution(sns_std_sensor_physical_config_event message, float value) {
            message.setResolution(value);
        }

        public static void appendSampleRate(sns_std_sensor_physical_config_event message, float value) {
            message.setSampleRate(value);
        }

        public static void appendStreamIsSynchronous(sns_std_sensor_physical_config_event message, boolean value) {
            message.setStreamIsSynchronous(value);
        }

        public static void appendSyncTsAnchor(sns_std_sensor_physical_config_event message, long value) {
            message.setSyncTsAnchor(value);
        }

        public static void appendWaterMark(sns_std_sensor_physical_config_event message, int value) {
            message.setWaterMark(value);
        }

        public static sns_std_sensor_physical_config_event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<sns_std_sensor_physical_config_event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<sns_std_sensor_physical_config_event, Builder> implements sns_std_sensor_physical_config_eventOrBuilder {
            public Builder(int unused) {
                this();
            }

            private Builder() {
                super(sns_std_sensor_physical_config_event.DEFAULT_INSTANCE);
            }

            public boolean hasSampleRate() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasSampleRate();
            }

            public float getSampleRate() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getSampleRate();
            }

            public Builder setSampleRate(float value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendSampleRate(this.instance, value);
                return this;
            }

            public Builder clearSampleRate() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetSampleRate(this.instance);
                return this;
            }

            public boolean hasWaterMark() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasWaterMark();
            }

            public int getWaterMark() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getWaterMark();
            }

            public Builder setWaterMark(int value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendWaterMark(this.instance, value);
                return this;
            }

            public Builder clearWaterMark() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetWaterMark(this.instance);
                return this;
            }

            public List<Float> getRangeList() {
                return Collections.unmodifiableList(((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getRangeList());
            }

            public int getRangeCount() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getRangeCount();
            }

            public float getRange(int index) {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getRange(index);
            }

            public Builder setRange(int index, float value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.applyRange(this.instance, index, value);
                return this;
            }

            public Builder addRange(float value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendRange(this.instance, value);
                return this;
            }

            public Builder addAllRange(Iterable<? extends Float> values) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendAllRange(this.instance, values);
                return this;
            }

            public Builder clearRange() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetRange(this.instance);
                return this;
            }

            public boolean hasResolution() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasResolution();
            }

            public float getResolution() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getResolution();
            }

            public Builder setResolution(float value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendResolution(this.instance, value);
                return this;
            }

            public Builder clearResolution() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetResolution(this.instance);
                return this;
            }

            public boolean hasOperationMode() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasOperationMode();
            }

            public String getOperationMode() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getOperationMode();
            }

            public Builder setOperationMode(String value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendOperationMode(this.instance, value);
                return this;
            }

            public Builder setOperationModeBytes(ByteString value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendOperationModeBytes(this.instance, value);
                return this;
            }

            public Builder clearOperationMode() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetOperationMode(this.instance);
                return this;
            }

            public ByteString getOperationModeBytes() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getOperationModeBytes();
            }

            public boolean hasActiveCurrent() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasActiveCurrent();
            }

            public int getActiveCurrent() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getActiveCurrent();
            }

            public Builder setActiveCurrent(int value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendActiveCurrent(this.instance, value);
                return this;
            }

            public Builder clearActiveCurrent() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetActiveCurrent(this.instance);
                return this;
            }

            public boolean hasStreamIsSynchronous() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasStreamIsSynchronous();
            }

            public boolean getStreamIsSynchronous() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getStreamIsSynchronous();
            }

            public Builder setStreamIsSynchronous(boolean value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendStreamIsSynchronous(this.instance, value);
                return this;
            }

            public Builder clearStreamIsSynchronous() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetStreamIsSynchronous(this.instance);
                return this;
            }

            public boolean hasDriEnabled() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasDriEnabled();
            }

            public boolean getDriEnabled() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getDriEnabled();
            }

            public Builder setDriEnabled(boolean value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendDriEnabled(this.instance, value);
                return this;
            }

            public Builder clearDriEnabled() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetDriEnabled(this.instance);
                return this;
            }

            public boolean hasDAEWatermark() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasDAEWatermark();
            }

            public int getDAEWatermark() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getDAEWatermark();
            }

            public Builder setDAEWatermark(int value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendDAEWatermark(this.instance, value);
                return this;
            }

            public Builder clearDAEWatermark() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetDAEWatermark(this.instance);
                return this;
            }

            public boolean hasSyncTsAnchor() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).hasSyncTsAnchor();
            }

            public long getSyncTsAnchor() {
                return ((sns_std_sensor_physical_config_event) (sns_std_sensor_physical_config_event) this.instance).getSyncTsAnchor();
            }

            public Builder setSyncTsAnchor(long value) {
                copyOnWrite();
                sns_std_sensor_physical_config_event.appendSyncTsAnchor(this.instance, value);
                return this;
            }

            public Builder clearSyncTsAnchor() {
                copyOnWrite();
                sns_std_sensor_physical_config_event.resetSyncTsAnchor(this.instance);
                return this;
            }
        }

        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new sns_std_sensor_physical_config_event();
                case NEW_BUILDER:
                    return new Builder(0);
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "sampleRate_", "waterMark_", "range_", "resolution_", "operationMode_", "activeCurrent_", "streamIsSynchronous_", "driEnabled_", "dAEWatermark_", "syncTsAnchor_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\n\0\u0001\u0001\n\n\0\u0001\0\u0001\u1001\0\u0002\u100b\u0001\u0003\u0013\u0004\u1001\u0002\u0005\u1008\u0003\u0006\u100b\u0004\u0007\u1007\u0005\b\u1007\u0006\t\u100b\u0007\n\u1003\b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<sns_std_sensor_physical_config_event> tmpPrser = PARSER;
                    Parser<sns_std_sensor_physical_config_event> parser = tmpPrser;
                    if (tmpPrser == null) {
                        synchronized (sns_std_sensor_physical_config_event.class) {
                            Parser<sns_std_sensor_physical_config_event> tmpPrser2 = PARSER;
                            parser = tmpPrser2;
                            if (tmpPrser2 == null) {
                                Parser<sns_std_sensor_physical_config_event> tmpPrser3 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = tmpPrser3;
                                PARSER = tmpPrser3;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static sns_std_sensor_physical_config_event getInstance() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasSampleRate() {
            return (this.bitField0_ & 1) != 0;
        }

        public float getSampleRate() {
            return this.sampleRate_;
        }

        public boolean hasWaterMark() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getWaterMark() {
            return this.waterMark_;
        }

        public List<Float> getRangeList() {
            return this.range_;
        }

        public int getRangeCount() {
            return this.range_.size();
        }

        public float getRange(int index) {
            return this.range_.getFloat(index);
        }

        public boolean hasResolution() {
            return (this.bitField0_ & 4) != 0;
        }

        public float getResolution() {
            return this.resolution_;
        }

        public boolean hasOperationMode() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getOperationMode() {
            return this.operationMode_;
        }

        public ByteString getOperationModeBytes() {
            return ByteString.copyFromUtf8(this.operationMode_);
        }

        public boolean hasActiveCurrent() {
            return (this.bitField0_ & 16) != 0;
        }

        public int getActiveCurrent() {
            return this.activeCurrent_;
        }

        public boolean hasStreamIsSynchronous() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean getStreamIsSynchronous() {
            return this.streamIsSynchronous_;
        }

        public boolean hasDriEnabled() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean getDriEnabled() {
            return this.driEnabled_;
        }

        public boolean hasDAEWatermark() {
            return (this.bitField0_ & 128) != 0;
        }

        public int getDAEWatermark() {
            return this.dAEWatermark_;
        }

        public boolean hasSyncTsAnchor() {
            return (this.bitField0_ & 256) != 0;
        }

        public long getSyncTsAnchor() {
            return this.syncTsAnchor_;
        }
    }

    public interface sns_std_sensor_physical_config_eventOrBuilder extends MessageLiteOrBuilder {
        int getActiveCurrent();

        int getDAEWatermark();

        boolean getDriEnabled();

        String getOperationMode();

        ByteString getOperationModeBytes();

        float getRange(int i);

        int getRangeCount();

        List<Float> getRangeList();

        float getResolution();

        float getSampleRate();

        boolean getStreamIsSynchronous();

        long getSyncTsAnchor();

        int getWaterMark();

        boolean hasActiveCurrent();

        boolean hasDAEWatermark();

        boolean hasDriEnabled();

        boolean hasOperationMode();

        boolean hasResolution();

        boolean hasSampleRate();

        boolean hasStreamIsSynchronous();

        boolean hasSyncTsAnchor();

        boolean hasWaterMark();
    }

    public static final class sns_std_sensor_config_event extends GeneratedMessageLite<sns_std_sensor_config_event, sns_std_sensor_config_event.Builder> implements sns_std_sensor_config_eventOrBuilder {
        private static volatile Parser<sns_std_sensor_config_event> PARSER = null;
        public static final int SAMPLE_RATE_FIELD_NUMBER = 1;
        private static final sns_std_sensor_config_event DEFAULT_INSTANCE = new sns_std_sensor_config_event();
        private int bitField0_;
        private float sampleRate_;
        private byte memoizedIsInitialized = 2;

        private sns_std_sensor_config_event() {
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(sns_std_sensor_config_event.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(sns_std_sensor_config_event prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static sns_std_sensor_config_event parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_config_event parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_config_event parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_config_event parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_config_event parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_config_event parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_config_event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_config_event parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_config_event parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_config_event parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_config_event parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_config_event parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void clearSampleRate() {
            this.bitField0_ &= -2;
            this.sampleRate_ = 0.0f;
        }

        private void setSampleRate(float value) {
            this.bitField0_ |= 1;
            this.sampleRate_ = value;
        }

        public static void resetSampleRate(sns_std_sensor_config_event message) {
            message.clearSampleRate();
        }

        public static void appendSampleRate(sns_std_sensor_config_event message, float value) {
            message.setSampleRate(value);
        }

        public static sns_std_sensor_config_event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<sns_std_sensor_config_event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<sns_std_sensor_config_event, Builder> implements sns_std_sensor_config_eventOrBuilder {
            public Builder(int unused) {
                this();
            }

            private Builder() {
                super(sns_std_sensor_config_event.DEFAULT_INSTANCE);
            }

            public boolean hasSampleRate() {
                return ((sns_std_sensor_config_event) (sns_std_sensor_config_event) this.instance).hasSampleRate();
            }

            public float getSampleRate() {
                return ((sns_std_sensor_config_event) (sns_std_sensor_config_event) this.instance).getSampleRate();
            }

            public Builder setSampleRate(float value) {
                copyOnWrite();
                sns_std_sensor_config_event.appendSampleRate(this.instance, value);
                return this;
            }

            public Builder clearSampleRate() {
                copyOnWrite();
                sns_std_sensor_config_event.resetSampleRate(this.instance);
                return this;
            }
        }

        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new sns_std_sensor_config_event();
                case NEW_BUILDER:
                    return new Builder(0);
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\u0001\u0001\u1501\0", new Object[]{"bitField0_", "sampleRate_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<sns_std_sensor_config_event> tmpPrser = PARSER;
                    Parser<sns_std_sensor_config_event> parser = tmpPrser;
                    if (tmpPrser == null) {
                        synchronized (sns_std_sensor_config_event.class) {
                            Parser<sns_std_sensor_config_event> tmpPrser2 = PARSER;
                            parser = tmpPrser2;
                            if (tmpPrser2 == null) {
                                Parser<sns_std_sensor_config_event> tmpPrser3 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = tmpPrser3;
                                PARSER = tmpPrser3;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    byte b = 1;
                    if (arg0 == null) {
                        b = 0;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static sns_std_sensor_config_event getInstance() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasSampleRate() {
            return (this.bitField0_ & 1) != 0;
        }

        public float getSampleRate() {
            return this.sampleRate_;
        }
    }

    public interface sns_std_sensor_config_eventOrBuilder extends MessageLiteOrBuilder {
        float getSampleRate();

        boolean hasSampleRate();
    }

    public static final class sns_std_sensor_event extends GeneratedMessageLite<sns_std_sensor_event, sns_std_sensor_event.Builder> implements sns_std_sensor_eventOrBuilder {
        public static final int DATA_FIELD_NUMBER = 1;
        private static volatile Parser<sns_std_sensor_event> PARSER = null;
        public static final int STATUS_FIELD_NUMBER = 2;
        private static final sns_std_sensor_event DEFAULT_INSTANCE = new sns_std_sensor_event();
        private int bitField0_;
        private Internal.FloatList data_ = GeneratedMessageLite.emptyFloatList();
        private byte memoizedIsInitialized = 2;
        private int status_;

        private sns_std_sensor_event() {
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(sns_std_sensor_event.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(sns_std_sensor_event prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static sns_std_sensor_event parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_event parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_event parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_event parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_event parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_event parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_event parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_event parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_event parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_event parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_event parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void ensureDataIsMutable() {
            if (!this.data_.isModifiable()) {
                this.data_ = GeneratedMessageLite.mutableCopy(this.data_);
            }
        }

        private void setData(int index, float value) {
            ensureDataIsMutable();
            this.data_.setFloat(index, value);
        }

        private void addData(float value) {
            ensureDataIsMutable();
            this.data_.addFloat(value);
        }

        private void addAllData(Iterable<? extends Float> values) {
            ensureDataIsMutable();
            AbstractMessageLite.addAll(values, this.data_);
        }

        private void clearData() {
            this.data_ = GeneratedMessageLite.emptyFloatList();
        }

        private void setStatus(sns_std_sensor_sample_status value) {
            this.status_ = value.getNumber();
            this.bitField0_ |= 1;
        }

        private void clearStatus() {
            this.bitField0_ &= -2;
            this.status_ = 0;
        }

        public static void appendAllData(sns_std_sensor_event message, Iterable<? extends Float> values) {
            message.addAllData(values);
        }

        public static void appendData(sns_std_sensor_event message, float value) {
            message.addData(value);
        }

        public static void resetData(sns_std_sensor_event message) {
            message.clearData();
        }

        public static void resetStatus(sns_std_sensor_event message) {
            message.clearStatus();
        }

        public static void applyData(sns_std_sensor_event message, int index, float value) {
            message.setData(index, value);
        }

        public static void appendStatus(sns_std_sensor_event message, sns_std_sensor_sample_status value) {
            message.setStatus(value);
        }

        public static sns_std_sensor_event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<sns_std_sensor_event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<sns_std_sensor_event, Builder> implements sns_std_sensor_eventOrBuilder {
            public Builder(int unused) {
                this();
            }

            private Builder() {
                super(sns_std_sensor_event.DEFAULT_INSTANCE);
            }

            public List<Float> getDataList() {
                return Collections.unmodifiableList(((sns_std_sensor_event) (sns_std_sensor_event) this.instance).getDataList());
            }

            public int getDataCount() {
                return ((sns_std_sensor_event) (sns_std_sensor_event) this.instance).getDataCount();
            }

            public float getData(int index) {
                return ((sns_std_sensor_event) (sns_std_sensor_event) this.instance).getData(index);
            }

            public Builder setData(int index, float value) {
                copyOnWrite();
                sns_std_sensor_event.applyData(this.instance, index, value);
                return this;
            }

            public Builder addData(float value) {
                copyOnWrite();
                sns_std_sensor_event.appendData(this.instance, value);
                return this;
            }

            public Builder addAllData(Iterable<? extends Float> values) {
                copyOnWrite();
                sns_std_sensor_event.appendAllData(this.instance, values);
                return this;
            }

            public Builder clearData() {
                copyOnWrite();
                sns_std_sensor_event.resetData(this.instance);
                return this;
            }

            public boolean hasStatus() {
                return ((sns_std_sensor_event) (sns_std_sensor_event) this.instance).hasStatus();
            }

            public sns_std_sensor_sample_status getStatus() {
                return ((sns_std_sensor_event) (sns_std_sensor_event) this.instance).getStatus();
            }

            public Builder setStatus(sns_std_sensor_sample_status value) {
                copyOnWrite();
                sns_std_sensor_event.appendStatus(this.instance, value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                sns_std_sensor_event.resetStatus(this.instance);
                return this;
            }
        }

        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new sns_std_sensor_event();
                case NEW_BUILDER:
                    return new Builder(0);
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\u0001\u0001\u0001\u0013\u0002\u150c\0", new Object[]{"bitField0_", "data_", "status_", sns_std_sensor_sample_status.internalGetVerifier()});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<sns_std_sensor_event> tmpPrser = PARSER;
                    Parser<sns_std_sensor_event> parser = tmpPrser;
                    if (tmpPrser == null) {
                        synchronized (sns_std_sensor_event.class) {
                            Parser<sns_std_sensor_event> tmpPrser2 = PARSER;
                            parser = tmpPrser2;
                            if (tmpPrser2 == null) {
                                Parser<sns_std_sensor_event> tmpPrser3 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = tmpPrser3;
                                PARSER = tmpPrser3;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    byte b = 1;
                    if (arg0 == null) {
                        b = 0;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static sns_std_sensor_event getInstance() {
            return DEFAULT_INSTANCE;
        }

        public List<Float> getDataList() {
            return this.data_;
        }

        public int getDataCount() {
            return this.data_.size();
        }

        public float getData(int index) {
            return this.data_.getFloat(index);
        }

        public boolean hasStatus() {
            return (this.bitField0_ & 1) != 0;
        }

        public sns_std_sensor_sample_status getStatus() {
            sns_std_sensor_sample_status result = sns_std_sensor_sample_status.forNumber(this.status_);
            return result == null ? sns_std_sensor_sample_status.SNS_STD_SENSOR_SAMPLE_STATUS_UNRELIABLE : result;
        }
    }

    public interface sns_std_sensor_eventOrBuilder extends MessageLiteOrBuilder {
        float getData(int i);

        int getDataCount();

        List<Float> getDataList();

        sns_std_sensor_sample_status getStatus();

        boolean hasStatus();
    }

    public static final class sns_std_sensor_config extends GeneratedMessageLite<sns_std_sensor_config, sns_std_sensor_config.Builder> implements sns_std_sensor_configOrBuilder {
        private static volatile Parser<sns_std_sensor_config> PARSER = null;
        public static final int SAMPLE_RATE_FIELD_NUMBER = 1;
        private static final sns_std_sensor_config DEFAULT_INSTANCE = new sns_std_sensor_config();
        private int bitField0_;
        private float sampleRate_;
        private byte memoizedIsInitialized = 2;

        private sns_std_sensor_config() {
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(sns_std_sensor_config.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(sns_std_sensor_config prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static sns_std_sensor_config parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_config parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_config parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_config parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_config parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_config parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_config parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static sns_std_sensor_config parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static sns_std_sensor_config parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_config parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static sns_std_sensor_config parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static sns_std_sensor_config parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void clearSampleRate() {
            this.bitField0_ &= -2;
            this.sampleRate_ = 0.0f;
        }

        private void setSampleRate(float value) {
            this.bitField0_ |= 1;
            this.sampleRate_ = value;
        }

        public static void resetSampleRate(sns_std_sensor_config message) {
            message.clearSampleRate();
        }

        public static void appendSampleRate(sns_std_sensor_config message, float value) {
            message.setSampleRate(value);
        }

        public static sns_std_sensor_config getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<sns_std_sensor_config> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<sns_std_sensor_config, Builder> implements sns_std_sensor_configOrBuilder {
            public Builder(int unused) {
                this();
            }

            private Builder() {
                super(sns_std_sensor_config.DEFAULT_INSTANCE);
            }

            public boolean hasSampleRate() {
                return ((sns_std_sensor_config) (sns_std_sensor_config) this.instance).hasSampleRate();
            }

            public float getSampleRate() {
                return ((sns_std_sensor_config) (sns_std_sensor_config) this.instance).getSampleRate();
            }

            public Builder setSampleRate(float value) {
                copyOnWrite();
                sns_std_sensor_config.appendSampleRate(this.instance, value);
                return this;
            }

            public Builder clearSampleRate() {
                copyOnWrite();
                sns_std_sensor_config.resetSampleRate(this.instance);
                return this;
            }
        }

        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new sns_std_sensor_config();
                case NEW_BUILDER:
                    return new Builder(0);
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\u0001\u0001\u1501\0", new Object[]{"bitField0_", "sampleRate_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<sns_std_sensor_config> tmpPrser = PARSER;
                    Parser<sns_std_sensor_config> parser = tmpPrser;
                    if (tmpPrser == null) {
                        synchronized (sns_std_sensor_config.class) {
                            Parser<sns_std_sensor_config> tmpPrser2 = PARSER;
                            parser = tmpPrser2;
                            if (tmpPrser2 == null) {
                                Parser<sns_std_sensor_config> tmpPrser3 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = tmpPrser3;
                                PARSER = tmpPrser3;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    byte b = 1;
                    if (arg0 == null) {
                        b = 0;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static sns_std_sensor_config getInstance() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasSampleRate() {
            return (this.bitField0_ & 1) != 0;
        }

        public float getSampleRate() {
            return this.sampleRate_;
        }
    }

    public interface sns_std_sensor_configOrBuilder extends MessageLiteOrBuilder {
        float getSampleRate();

        boolean hasSampleRate();
    }

    public enum sns_std_sensor_rigid_body_type implements Internal.EnumLite {
        SNS_STD_SENSOR_RIGID_BODY_TYPE_DISPLAY(0),
        SNS_STD_SENSOR_RIGID_BODY_TYPE_KEYBOARD(1),
        SNS_STD_SENSOR_RIGID_BODY_TYPE_EXTERNAL(2);

        public static final int SNS_STD_SENSOR_RIGID_BODY_TYPE_DISPLAY_VALUE = 0;
        public static final int SNS_STD_SENSOR_RIGID_BODY_TYPE_EXTERNAL_VALUE = 2;
        public static final int SNS_STD_SENSOR_RIGID_BODY_TYPE_KEYBOARD_VALUE = 1;
        private static final Internal.EnumLiteMap<sns_std_sensor_rigid_body_type> internalValueMap = new Internal.EnumLiteMap<sns_std_sensor_rigid_body_type>() {
            public sns_std_sensor_rigid_body_type findValueByNumber(int number) {
                return sns_std_sensor_rigid_body_type.forNumber(number);
            }
        };
        private final int value;

        private sns_std_sensor_rigid_body_type(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static sns_std_sensor_rigid_body_type valueOf(int value2) {
            return forNumber(value2);
        }

        public static sns_std_sensor_rigid_body_type forNumber(int value2) {
            if (value2 == 0) {
                return SNS_STD_SENSOR_RIGID_BODY_TYPE_DISPLAY;
            }
            if (value2 == 1) {
                return SNS_STD_SENSOR_RIGID_BODY_TYPE_KEYBOARD;
            }
            if (value2 != 2) {
                return null;
            }
            return SNS_STD_SENSOR_RIGID_BODY_TYPE_EXTERNAL;
        }

        public static Internal.EnumLiteMap<sns_std_sensor_rigid_body_type> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class sns_std_sensor_rigid_body_typeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new sns_std_sensor_rigid_body_typeVerifier();

            private sns_std_sensor_rigid_body_typeVerifier() {
            }

            public boolean isInRange(int number) {
                return sns_std_sensor_rigid_body_type.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return sns_std_sensor_rigid_body_typeVerifier.INSTANCE;
        }

        public final int getNumber() {
            return this.value;
        }
    }

    public enum sns_std_sensor_stream_type implements Internal.EnumLite {
        SNS_STD_SENSOR_STREAM_TYPE_STREAMING(0),
        SNS_STD_SENSOR_STREAM_TYPE_ON_CHANGE(1),
        SNS_STD_SENSOR_STREAM_TYPE_SINGLE_OUTPUT(2);

        public static final int SNS_STD_SENSOR_STREAM_TYPE_ON_CHANGE_VALUE = 1;
        public static final int SNS_STD_SENSOR_STREAM_TYPE_SINGLE_OUTPUT_VALUE = 2;
        public static final int SNS_STD_SENSOR_STREAM_TYPE_STREAMING_VALUE = 0;
        private static final Internal.EnumLiteMap<sns_std_sensor_stream_type> internalValueMap = new Internal.EnumLiteMap<sns_std_sensor_stream_type>() {
            public sns_std_sensor_stream_type findValueByNumber(int number) {
                return sns_std_sensor_stream_type.forNumber(number);
            }
        };
        private final int value;

        private sns_std_sensor_stream_type(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static sns_std_sensor_stream_type valueOf(int value2) {
            return forNumber(value2);
        }

        public static sns_std_sensor_stream_type forNumber(int value2) {
            if (value2 == 0) {
                return SNS_STD_SENSOR_STREAM_TYPE_STREAMING;
            }
            if (value2 == 1) {
                return SNS_STD_SENSOR_STREAM_TYPE_ON_CHANGE;
            }
            if (value2 != 2) {
                return null;
            }
            return SNS_STD_SENSOR_STREAM_TYPE_SINGLE_OUTPUT;
        }

        public static Internal.EnumLiteMap<sns_std_sensor_stream_type> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class sns_std_sensor_stream_typeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new sns_std_sensor_stream_typeVerifier();

            private sns_std_sensor_stream_typeVerifier() {
            }

            public boolean isInRange(int number) {
                return sns_std_sensor_stream_type.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return sns_std_sensor_stream_typeVerifier.INSTANCE;
        }

        public final int getNumber() {
            return this.value;
        }
    }

    public enum sns_std_sensor_sample_status implements Internal.EnumLite {
        SNS_STD_SENSOR_SAMPLE_STATUS_UNRELIABLE(0),
        SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_LOW(1),
        SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_MEDIUM(2),
        SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_HIGH(3);

        public static final int SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_HIGH_VALUE = 3;
        public static final int SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_LOW_VALUE = 1;
        public static final int SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_MEDIUM_VALUE = 2;
        public static final int SNS_STD_SENSOR_SAMPLE_STATUS_UNRELIABLE_VALUE = 0;
        private static final Internal.EnumLiteMap<sns_std_sensor_sample_status> internalValueMap = new Internal.EnumLiteMap<sns_std_sensor_sample_status>() {
            public sns_std_sensor_sample_status findValueByNumber(int number) {
                return sns_std_sensor_sample_status.forNumber(number);
            }
        };
        private final int value;

        private sns_std_sensor_sample_status(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static sns_std_sensor_sample_status valueOf(int value2) {
            return forNumber(value2);
        }

        public static sns_std_sensor_sample_status forNumber(int value2) {
            if (value2 == 0) {
                return SNS_STD_SENSOR_SAMPLE_STATUS_UNRELIABLE;
            }
            if (value2 == 1) {
                return SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_LOW;
            }
            if (value2 == 2) {
                return SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_MEDIUM;
            }
            if (value2 != 3) {
                return null;
            }
            return SNS_STD_SENSOR_SAMPLE_STATUS_ACCURACY_HIGH;
        }

        public static Internal.EnumLiteMap<sns_std_sensor_sample_status> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class sns_std_sensor_sample_statusVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new sns_std_sensor_sample_statusVerifier();

            private sns_std_sensor_sample_statusVerifier() {
            }

            public boolean isInRange(int number) {
                return sns_std_sensor_sample_status.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return sns_std_sensor_sample_statusVerifier.INSTANCE;
        }

        public final int getNumber() {
            return this.value;
        }
    }

    public enum sns_std_sensor_attr_id implements Internal.EnumLite {
        SNS_STD_SENSOR_ATTRID_NAME(0),
        SNS_STD_SENSOR_ATTRID_VENDOR(1),
        SNS_STD_SENSOR_ATTRID_TYPE(2),
        SNS_STD_SENSOR_ATTRID_AVAILABLE(3),
        SNS_STD_SENSOR_ATTRID_VERSION(4),
        SNS_STD_SENSOR_ATTRID_API(5),
        SNS_STD_SENSOR_ATTRID_RATES(6),
        SNS_STD_SENSOR_ATTRID_RESOLUTIONS(7),
        SNS_STD_SENSOR_ATTRID_FIFO_SIZE(8),
        SNS_STD_SENSOR_ATTRID_ACTIVE_CURRENT(9),
        SNS_STD_SENSOR_ATTRID_SLEEP_CURRENT(10),
        SNS_STD_SENSOR_ATTRID_RANGES(11),
        SNS_STD_SENSOR_ATTRID_OP_MODES(12),
        SNS_STD_SENSOR_ATTRID_DRI(13),
        SNS_STD_SENSOR_ATTRID_STREAM_SYNC(14),
        SNS_STD_SENSOR_ATTRID_EVENT_SIZE(15),
        SNS_STD_SENSOR_ATTRID_STREAM_TYPE(16),
        SNS_STD_SENSOR_ATTRID_DYNAMIC(17),
        SNS_STD_SENSOR_ATTRID_HW_ID(18),
        SNS_STD_SENSOR_ATTRID_RIGID_BODY(19),
        SNS_STD_SENSOR_ATTRID_PHYSICAL_SENSOR(21),
        SNS_STD_SENSOR_ATTRID_PHYSICAL_SENSOR_TESTS(22),
        SNS_STD_SENSOR_ATTRID_SELECTED_RESOLUTION(23),
        SNS_STD_SENSOR_ATTRID_SELECTED_RANGE(24),
        SNS_STD_SENSOR_ATTRID_ADDITIONAL_LOW_LATENCY_RATES(25),
        SNS_STD_SENSOR_ATTRID_PASSIVE_REQUEST(26),
        SNS_STD_SENSOR_ATTRID_TRANSPORT_MTU_SIZE(29),
        SNS_STD_SENSOR_ATTRID_HLOS_INCOMPATIBLE(30),
        SNS_STD_SENSOR_ATTRID_SERIAL_NUM(31),
        SNS_STD_SENSOR_ATTRID_TECH_USED(32);

        public static final int SNS_STD_SENSOR_ATTRID_ACTIVE_CURRENT_VALUE = 9;
        public static final int SNS_STD_SENSOR_ATTRID_ADDITIONAL_LOW_LATENCY_RATES_VALUE = 25;
        public static final int SNS_STD_SENSOR_ATTRID_API_VALUE = 5;
        public static final int SNS_STD_SENSOR_ATTRID_AVAILABLE_VALUE = 3;
        public static final int SNS_STD_SENSOR_ATTRID_DRI_VALUE = 13;
        public static final int SNS_STD_SENSOR_ATTRID_DYNAMIC_VALUE = 17;
        public static final int SNS_STD_SENSOR_ATTRID_EVENT_SIZE_VALUE = 15;
        public static final int SNS_STD_SENSOR_ATTRID_FIFO_SIZE_VALUE = 8;
        public static final int SNS_STD_SENSOR_ATTRID_HLOS_INCOMPATIBLE_VALUE = 30;
        public static final int SNS_STD_SENSOR_ATTRID_HW_ID_VALUE = 18;
        public static final int SNS_STD_SENSOR_ATTRID_NAME_VALUE = 0;
        public static final int SNS_STD_SENSOR_ATTRID_OP_MODES_VALUE = 12;
        public static final int SNS_STD_SENSOR_ATTRID_PASSIVE_REQUEST_VALUE = 26;
        public static final int SNS_STD_SENSOR_ATTRID_PHYSICAL_SENSOR_TESTS_VALUE = 22;
        public static final int SNS_STD_SENSOR_ATTRID_PHYSICAL_SENSOR_VALUE = 21;
        public static final int SNS_STD_SENSOR_ATTRID_RANGES_VALUE = 11;
        public static final int SNS_STD_SENSOR_ATTRID_RATES_VALUE = 6;
        public static final int SNS_STD_SENSOR_ATTRID_RESOLUTIONS_VALUE = 7;
        public static final int SNS_STD_SENSOR_ATTRID_RIGID_BODY_VALUE = 19;
        public static final int SNS_STD_SENSOR_ATTRID_SELECTED_RANGE_VALUE = 24;
        public static final int SNS_STD_SENSOR_ATTRID_SELECTED_RESOLUTION_VALUE = 23;
        public static final int SNS_STD_SENSOR_ATTRID_SERIAL_NUM_VALUE = 31;
        public static final int SNS_STD_SENSOR_ATTRID_SLEEP_CURRENT_VALUE = 10;
        public static final int SNS_STD_SENSOR_ATTRID_STREAM_SYNC_VALUE = 14;
        public static final int SNS_STD_SENSOR_ATTRID_STREAM_TYPE_VALUE = 16;
        public static final int SNS_STD_SENSOR_ATTRID_TECH_USED_VALUE = 32;
        public static final int SNS_STD_SENSOR_ATTRID_TRANSPORT_MTU_SIZE_VALUE = 29;
        public static final int SNS_STD_SENSOR_ATTRID_TYPE_VALUE = 2;
        public static final int SNS_STD_SENSOR_ATTRID_VENDOR_VALUE = 1;
        public static final int SNS_STD_SENSOR_ATTRID_VERSION_VALUE = 4;
        private static final Internal.EnumLiteMap<sns_std_sensor_attr_id> internalValueMap = new Internal.EnumLiteMap<sns_std_sensor_attr_id>() {
            public sns_std_sensor_attr_id findValueByNumber(int number) {
                return sns_std_sensor_attr_id.forNumber(number);
            }
        };
        private final int value;

        private sns_std_sensor_attr_id(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static sns_std_sensor_attr_id valueOf(int value2) {
            return forNumber(value2);
        }

        public static sns_std_sensor_attr_id forNumber(int value2) {
            switch (value2) {
                case 0:
                    return SNS_STD_SENSOR_ATTRID_NAME;
                case 1:
                    return SNS_STD_SENSOR_ATTRID_VENDOR;
                case 2:
                    return SNS_STD_SENSOR_ATTRID_TYPE;
                case 3:
                    return SNS_STD_SENSOR_ATTRID_AVAILABLE;
                case 4:
                    return SNS_STD_SENSOR_ATTRID_VERSION;
                case 5:
                    return SNS_STD_SENSOR_ATTRID_API;
                case 6:
                    return SNS_STD_SENSOR_ATTRID_RATES;
                case 7:
                    return SNS_STD_SENSOR_ATTRID_RESOLUTIONS;
                case 8:
                    return SNS_STD_SENSOR_ATTRID_FIFO_SIZE;
                case 9:
                    return SNS_STD_SENSOR_ATTRID_ACTIVE_CURRENT;
                case 10:
                    return SNS_STD_SENSOR_ATTRID_SLEEP_CURRENT;
                case 11:
                    return SNS_STD_SENSOR_ATTRID_RANGES;
                case 12:
                    return SNS_STD_SENSOR_ATTRID_OP_MODES;
                case 13:
                    return SNS_STD_SENSOR_ATTRID_DRI;
                case 14:
                    return SNS_STD_SENSOR_ATTRID_STREAM_SYNC;
                case 15:
                    return SNS_STD_SENSOR_ATTRID_EVENT_SIZE;
                case 16:
                    return SNS_STD_SENSOR_ATTRID_STREAM_TYPE;
                case 17:
                    return SNS_STD_SENSOR_ATTRID_DYNAMIC;
                case 18:
                    return SNS_STD_SENSOR_ATTRID_HW_ID;
                case 19:
                    return SNS_STD_SENSOR_ATTRID_RIGID_BODY;
                case 21:
                    return SNS_STD_SENSOR_ATTRID_PHYSICAL_SENSOR;
                case 22:
                    return SNS_STD_SENSOR_ATTRID_PHYSICAL_SENSOR_TESTS;
                case 23:
                    return SNS_STD_SENSOR_ATTRID_SELECTED_RESOLUTION;
                case 24:
                    return SNS_STD_SENSOR_ATTRID_SELECTED_RANGE;
                case 25:
                    return SNS_STD_SENSOR_ATTRID_ADDITIONAL_LOW_LATENCY_RATES;
                case 26:
                    return SNS_STD_SENSOR_ATTRID_PASSIVE_REQUEST;
                case 29:
                    return SNS_STD_SENSOR_ATTRID_TRANSPORT_MTU_SIZE;
                case 30:
                    return SNS_STD_SENSOR_ATTRID_HLOS_INCOMPATIBLE;
                case 31:
                    return SNS_STD_SENSOR_ATTRID_SERIAL_NUM;
                case 32:
                    return SNS_STD_SENSOR_ATTRID_TECH_USED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<sns_std_sensor_attr_id> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class sns_std_sensor_attr_idVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new sns_std_sensor_attr_idVerifier();

            private sns_std_sensor_attr_idVerifier() {
            }

            public boolean isInRange(int number) {
                return sns_std_sensor_attr_id.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return sns_std_sensor_attr_idVerifier.INSTANCE;
        }

        public final int getNumber() {
            return this.value;
        }
    }

    public enum sns_std_sensor_msgid implements Internal.EnumLite {
        SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_CONFIG(513),
        SNS_STD_SENSOR_MSGID_SNS_STD_ON_CHANGE_CONFIG(514),
        SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_PHYSICAL_CONFIG_EVENT(768),
        SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_EVENT(1025);

        public static final int SNS_STD_SENSOR_MSGID_SNS_STD_ON_CHANGE_CONFIG_VALUE = 514;
        public static final int SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_CONFIG_VALUE = 513;
        public static final int SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_EVENT_VALUE = 1025;
        public static final int SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_PHYSICAL_CONFIG_EVENT_VALUE = 768;
        private static final Internal.EnumLiteMap<sns_std_sensor_msgid> internalValueMap = new Internal.EnumLiteMap<sns_std_sensor_msgid>() {
            public sns_std_sensor_msgid findValueByNumber(int number) {
                return sns_std_sensor_msgid.forNumber(number);
            }
        };
        private final int value;

        private sns_std_sensor_msgid(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static sns_std_sensor_msgid valueOf(int value2) {
            return forNumber(value2);
        }

        public static sns_std_sensor_msgid forNumber(int value2) {
            if (value2 == 513) {
                return SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_CONFIG;
            }
            if (value2 == 514) {
                return SNS_STD_SENSOR_MSGID_SNS_STD_ON_CHANGE_CONFIG;
            }
            if (value2 == 768) {
                return SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_PHYSICAL_CONFIG_EVENT;
            }
            if (value2 != 1025) {
                return null;
            }
            return SNS_STD_SENSOR_MSGID_SNS_STD_SENSOR_EVENT;
        }

        public static Internal.EnumLiteMap<sns_std_sensor_msgid> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class sns_std_sensor_msgidVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new sns_std_sensor_msgidVerifier();

            private sns_std_sensor_msgidVerifier() {
            }

            public boolean isInRange(int number) {
                return sns_std_sensor_msgid.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return sns_std_sensor_msgidVerifier.INSTANCE;
        }

        public final int getNumber() {
            return this.value;
        }
    }
}
