package com.evbedex.lasratitas.presenter.component.admob
