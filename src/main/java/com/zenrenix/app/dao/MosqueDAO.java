/*
 * Declares MosqueDAO as a class with no fields, methods or constructors of its own.
 */
package com.zenrenix.app.dao;

public class MosqueDAO {
}
