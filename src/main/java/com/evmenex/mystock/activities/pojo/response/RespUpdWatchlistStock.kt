/*
 * Response type that adds no fields or methods to those RespBase declares.
 */
package com.evmenex.mystock.activities.pojo.response

class RespUpdWatchlistStock: RespBase()
