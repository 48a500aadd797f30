/*
 * Immutable holder for twelve device and client description values that gives them value
 * semantics. equals compares all twelve fields one by one and treats two nulls as equal. hashCode
 * folds the same fields together with XOR and the multiplier 1000003, so equal objects hash alike.
 * toString prints every field in one fixed order. All fields are final and set only by the
 * constructor, so an instance's hash never changes after it is built.
 */
package logging;

import functions.util.Utils;

/**
 * AndroidClientInfoBase is the type that equals tests with instanceof, and the type ClientInfo
 * declares for its nested field.
 */
public final class AndroidClientInfo extends AndroidClientInfoBase {
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    /**
     * Boxed Integer rather than int, so an unknown SDK version can be null; equals and hashCode
     * handle that null explicitly.
     */
    public final Integer sdkVersion;

    /**
     * Nothing is validated or normalised, and any argument may be null. The parameter order
     * differs from the field declaration order: sdkVersion comes first and applicationBuild last,
     * the same order toString, equals and hashCode use.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    public String toString() {
        // One StringBuilder chain appends every field except the last. The builder,
        // applicationBuild and the closing brace then go to Utils.appendTwoStrings for the final
        // text. A null field is appended as the text null.
        return Utils.appendTwoStrings(new StringBuilder("AndroidClientInfo{sdkVersion=").append(this.sdkVersion).append(", model=").append(this.model).append(", hardware=").append(this.hardware).append(", device=").append(this.device).append(", product=").append(this.product).append(", osBuild=").append(this.osBuild).append(", manufacturer=").append(this.manufacturer).append(", fingerprint=").append(this.fingerprint).append(", locale=").append(this.locale).append(", country=").append(this.country).append(", mccMnc=").append(this.mccMnc).append(", applicationBuild="), this.applicationBuild, "}");
    }

    @Override
    public boolean equals(Object other) {
        // Same instance: equal without reading any field.
        if (other == this) {
            return true;
        }
        // Anything that is not an AndroidClientInfoBase, including null (instanceof is false for
        // null), is unequal.
        if (other instanceof AndroidClientInfoBase) {
            AndroidClientInfoBase androidClientInfoBase = (AndroidClientInfoBase) other;
            Integer sdkVersion = this.sdkVersion;
            // Each nested test is null-safe: both null counts as a match, otherwise this side's
            // equals decides. The first mismatch drops through to the false below; for example,
            // model "A" against "A" passes, but null against "A" fails.
            if (sdkVersion == null ? ((AndroidClientInfo) androidClientInfoBase).sdkVersion == null : sdkVersion.equals(((AndroidClientInfo) androidClientInfoBase).sdkVersion)) {
                String model = this.model;
                if (model == null ? ((AndroidClientInfo) androidClientInfoBase).model == null : model.equals(((AndroidClientInfo) androidClientInfoBase).model)) {
                    String hardware = this.hardware;
                    if (hardware == null ? ((AndroidClientInfo) androidClientInfoBase).hardware == null : hardware.equals(((AndroidClientInfo) androidClientInfoBase).hardware)) {
                        String device = this.device;
                        if (device == null ? ((AndroidClientInfo) androidClientInfoBase).device == null : device.equals(((AndroidClientInfo) androidClientInfoBase).device)) {
                            String product = this.product;
                            if (product == null ? ((AndroidClientInfo) androidClientInfoBase).product == null : product.equals(((AndroidClientInfo) androidClientInfoBase).product)) {
                                String osBuild = this.osBuild;
                                if (osBuild == null ? ((AndroidClientInfo) androidClientInfoBase).osBuild == null : osBuild.equals(((AndroidClientInfo) androidClientInfoBase).osBuild)) {
                                    String manufacturer = this.manufacturer;
                                    if (manufacturer == null ? ((AndroidClientInfo) androidClientInfoBase).manufacturer == null : manufacturer.equals(((AndroidClientInfo) androidClientInfoBase).manufacturer)) {
                                        String fingerprint = this.fingerprint;
                                        if (fingerprint == null ? ((AndroidClientInfo) androidClientInfoBase).fingerprint == null : fingerprint.equals(((AndroidClientInfo) androidClientInfoBase).fingerprint)) {
                                            String locale = this.locale;
                                            if (locale == null ? ((AndroidClientInfo) androidClientInfoBase).locale == null : locale.equals(((AndroidClientInfo) androidClientInfoBase).locale)) {
                                                String country = this.country;
                                                if (country == null ? ((AndroidClientInfo) androidClientInfoBase).country == null : country.equals(((AndroidClientInfo) androidClientInfoBase).country)) {
                                                    String mccMnc = this.mccMnc;
                                                    if (mccMnc == null ? ((AndroidClientInfo) androidClientInfoBase).mccMnc == null : mccMnc.equals(((AndroidClientInfo) androidClientInfoBase).mccMnc)) {
                                                        String applicationBuild = this.applicationBuild;
                                                        AndroidClientInfo androidClientInfo = (AndroidClientInfo) androidClientInfoBase;
                                                        // Only this innermost branch can return true, so
                                                        // true needs all twelve fields to match.
                                                        if (applicationBuild == null) {
                                                            if (androidClientInfo.applicationBuild == null) {
                                                                return true;
                                                            }
                                                        } else if (applicationBuild.equals(androidClientInfo.applicationBuild)) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer sdkVersion = this.sdkVersion;
        // Seeds from sdkVersion (0 when null), XORs with 1000003 and multiplies by 1000003. Each
        // later field is XORed in and then multiplied, so field order changes the result. Products
        // wrap in int arithmetic: a null sdkVersion gives 1000003 * 1000003 = 1000006000009, which
        // wraps to -721379959.
        int hash = ((sdkVersion == null ? 0 : sdkVersion.hashCode()) ^ 1000003) * 1000003;
        String model = this.model;
        hash = (hash ^ (model == null ? 0 : model.hashCode())) * 1000003;
        String hardware = this.hardware;
        hash = (hash ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        hash = (hash ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        hash = (hash ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        hash = (hash ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        hash = (hash ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        hash = (hash ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        hash = (hash ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        hash = (hash ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        hash = (hash ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        // The last field is XORed in without a final multiply. A null contributes 0, in line with
        // equals treating two nulls as equal.
        return hash ^ (applicationBuild != null ? applicationBuild.hashCode() : 0);
    }
}
