package repository

/** The users' repository (core.data.UsersRepositoryImpl); the app calls none of its members yet. */
interface UsersRepository
