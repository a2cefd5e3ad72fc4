package com.fenbevex.newsapps.fragment.weather.adapter
