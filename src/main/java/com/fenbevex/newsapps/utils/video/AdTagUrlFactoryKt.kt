package com.fenbevex.newsapps.utils.video
