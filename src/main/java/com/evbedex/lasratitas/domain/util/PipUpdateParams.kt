package com.evbedex.lasratitas.domain.util
