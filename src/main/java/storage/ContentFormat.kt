package storage

typealias ContentFormat = app.source.GymRecord
