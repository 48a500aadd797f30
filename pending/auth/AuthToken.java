/*
 * Holds the four string fields of a token response, each bound to its snake_case JSON key by
 * JsonName.
 */
package auth;

import serialization.JsonName;

public final class AuthToken {
    private AuthToken(ApiDefaults defaults) {
    }


    @JsonName("token_type")
    public String tokenType;

    @JsonName("access_token")
    public String accessToken;

    @JsonName("expires_in")
    public String expiresIn;

    @JsonName("root_url")
    public String rootUrl;
}
