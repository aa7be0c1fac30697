/* Stand-in for SQLCipher's native library: an empty shared library, so that the project's own
   System.loadLibrary("sqlcipher") finds one on the JVM. The database work is done by the Java
   stand-in net.sqlcipher.database.SupportFactory (stubs/java), which hands on to androidx.sqlite. */
