package com.evbedex.lasratitas.presenter.component.profile
