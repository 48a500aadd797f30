/*
 * Maps integer social network ids to platform entries, with Unknown for ids outside 0 to 11.
 */
package com.motorola.aiservices.domain.torrinor.model

enum class SocialMedia(val socialNetId: Int) {
    Unknown(-1),
    Facebook(0),
    Instagram(1),
    LinkedIn(2),
    Messages(3),
    QQ(4),
    TikTok(5),
    X(6),
    Wechat(7),
    Weibo(8),
    Whatsapp(9),
    XHS(10),
    Youtube(11);

    companion object {
        /**
         * Null ids also yield Unknown, since no entry's id equals null.
         */
        fun fromSocialNetId(id: Int?): SocialMedia {
            return entries.firstOrNull { it.socialNetId == id } ?: Unknown
        }
    }
}
