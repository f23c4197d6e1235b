package unnamed

/**
 * The signed-in user as the users table keeps it: the server's id, the user name and the token of
 * the session.
 */
class User(val userId: String, val userName: String, var token: String)
