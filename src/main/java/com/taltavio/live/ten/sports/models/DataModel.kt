package com.taltavio.live.ten.sports.models

/**
 * The main screen's data, handed to MainActivity.
 */
class DataModel
