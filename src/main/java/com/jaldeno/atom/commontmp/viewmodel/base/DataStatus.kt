/*
 * The three states that a TaskResult reports through its status property.
 */
package com.jaldeno.atom.commontmp.viewmodel.base

enum class DataStatus {
	LOADING,
	SUCCESS,
	ERROR,
}
