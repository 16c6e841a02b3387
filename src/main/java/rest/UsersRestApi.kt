package rest

/** The users' REST API that UsersRepositoryImpl is built on; the app calls none of its members yet. */
interface UsersRestApi
