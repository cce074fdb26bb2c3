package network

typealias ServiceResponse<T> = retrofit2.Response<T>

fun <T> ServiceResponse<T>.statusCode(): Int = code()
