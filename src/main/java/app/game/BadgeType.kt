package app.game

/** IconType2 under the names the badge widgets use; one enum. */
typealias BadgeType = IconType2
typealias BadgeIconType = IconType2
