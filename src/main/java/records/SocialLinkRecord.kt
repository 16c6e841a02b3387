package records

typealias SocialLinkRecord = app.source.GymRecord
