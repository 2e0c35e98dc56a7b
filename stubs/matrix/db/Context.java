// Stands in for the database host's class; only the type is used (no connection is made).
package matrix.db;

/**
 * Session of the database host.
 */
public class Context {

}
